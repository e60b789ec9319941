/*
 * Stand-in for the neumorphism library's NeumorphCardView, which no registry here serves: a plain
 * card container that holds its children like a FrameLayout, without the soft-shadow drawing.
 */
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeumorphCardView extends FrameLayout {
    public NeumorphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
