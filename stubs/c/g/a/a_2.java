// Stand-in for a view-animation library's animation sequence (obfuscated c.g.a.a_2): hands on to app.sequence.AnimationSequence.
package c.g.a;

import app.sequence.AnimationSequence;

public class a_2 {
    public final AnimationSequence sequence = new AnimationSequence();

    /** add. */
    public a_2 b(c.g.a.d.b.a_2 animation) {
        sequence.add(animation.config);
        return this;
    }

    /** start. */
    public void c() {
        sequence.start();
    }
}
