// Stand-in for the OtpTextView library, not on Maven Central: an empty view.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OtpTextView extends LinearLayout {
    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
