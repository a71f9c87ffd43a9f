/*
 * Defines a lite protobuf message with two boolean fields. Its setters are private, so outside
 * code changes the fields only through the nested Builder, which calls copyOnWrite before each
 * write. The protobuf runtime calls dynamicMethod to get new instances and builders, the field
 * layout, the shared default instance and a lazily created parser. The static block creates and
 * registers that default instance.
 */
package ads.adid;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Lite protobuf message holding two boolean flags.
 */
public final class AdvertisingIdInfo extends
        GeneratedMessageLite<
            AdvertisingIdInfo, AdvertisingIdInfo.Builder
        > implements MessageLiteOrBuilder {
  private AdvertisingIdInfo() {
  }
  // Field name is looked up reflectively through the message info.
  private boolean idfa_;
  private boolean trackingLimited_;

  public boolean getIdfa() {
    return idfa_;
  }

  private void setIdfa(boolean value) {
    idfa_ = value;
  }

  public boolean isTrackingLimited() {
    return trackingLimited_;
  }

  private void setTrackingLimited(boolean value) {
    trackingLimited_ = value;
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<
              AdvertisingIdInfo, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      // Seeds the builder from the shared DEFAULT_INSTANCE, so an untouched builder reads the
      // default flag values.
      super(DEFAULT_INSTANCE);
    }

    public boolean getIdfa() {
      return instance.getIdfa();
    }

    public boolean isTrackingLimited() {
      return instance.isTrackingLimited();
    }

    public Builder setIdfa(boolean value) {
      // copyOnWrite must run before the write, so that neither the default instance nor a message
      // already returned by build is changed in place.
      copyOnWrite();
      instance.setIdfa(value);
      return this;
    }

    public Builder setTrackingLimited(boolean value) {
      copyOnWrite();
      instance.setTrackingLimited(value);
      return this;
    }
  }

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0,
          Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AdvertisingIdInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "idfa_",
            "",
          };
          String info =
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazily created parser, guarded by double-checked locking.
        Parser<AdvertisingIdInfo> parser = PARSER;
        // The fast path reads the volatile field once without locking. The second read inside the
        // lock stops two racing threads from each creating and publishing a parser.
        if (parser == null) {
          synchronized (AdvertisingIdInfo.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always returns 1, so the runtime treats every instance as initialized and the set
        // request below has nothing to store.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Any other request from the runtime is rejected.
    throw new UnsupportedOperationException();
  }

  private static final AdvertisingIdInfo DEFAULT_INSTANCE;
  static {
    // This runs in the static initializer, before any builder or parser can use the default
    // instance.
    DEFAULT_INSTANCE = new AdvertisingIdInfo();
    GeneratedMessageLite.registerDefaultInstance(AdvertisingIdInfo.class, DEFAULT_INSTANCE);
  }

  public static AdvertisingIdInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  private static volatile Parser<AdvertisingIdInfo> PARSER;
}
