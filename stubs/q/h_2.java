// Stands in for androidx.activity.result.PickVisualMediaRequest (obfuscated q.h) and its Builder
// (h_2.a_2): which kind of media to pick.
package q;

public class h_2 {
    public r.d_2.c_2 mediaType;

    public static class a_2 {
        private r.d_2.c_2 mediaType;

        /** setMediaType */
        public a_2 b(r.d_2.c_2 mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /** build */
        public h_2 a() {
            h_2 request = new h_2();
            request.mediaType = mediaType;
            return request;
        }
    }
}
