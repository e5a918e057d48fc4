// Stand-in for a view-animation library's animation config (obfuscated c.g.a.d.b.a_2): hands on to animation.AnimationConfig.
package c.g.a.d.b;

import android.view.View;

import animation.AnimationConfig;

public class a_2 {
    public final AnimationConfig config;

    public a_2(AnimationConfig config) {
        this.config = config;
    }

    /** forView. */
    public static b_2 c(View view) {
        return new b_2(view);
    }

    /** The builder: e the distance moved, b the duration in ms, j the start alpha. */
    public static class b_2 {
        public final View view;
        public float e;
        public int b = 300;
        public float j = 1f;

        public b_2(View view) {
            this.view = view;
        }

        /** build. */
        public a_2 a() {
            AnimationConfig.Builder builder = AnimationConfig.forView(view);
            builder.distance = e;
            builder.duration = b;
            builder.alpha = j;
            return new a_2(builder.build());
        }
    }
}
