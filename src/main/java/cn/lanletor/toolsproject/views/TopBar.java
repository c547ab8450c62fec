/*
 * LinearLayout whose children are made in code: a back-arrow TextView at index 0 and a title
 * TextView at index 1, which index-based lookups rely on. setBackVisiable takes a View visibility
 * constant.
 */
package cn.lanletor.toolsproject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopBar extends LinearLayout {
    private final TextView back;
    private final TextView title;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = new TextView(context);
        back.setText("←");
        title = new TextView(context);
        addView(back);
        addView(title);
    }

    public void setBackVisiable(int visibility) {
        back.setVisibility(visibility);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
