package obnolin.ui;

/**
 * 对象包装类
 */
public final class WrappedObject implements Tag {
    public final Object target;

    public WrappedObject(Object target) {
        this.target = target;
    }

}
