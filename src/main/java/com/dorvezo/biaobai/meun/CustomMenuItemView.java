/*
 * A menu row that inflates custom_menu_item into itself and, once inflation finishes, looks up its
 * click area, icon, text and divider. Clicks on the click area go to MenuItemClickListener, which
 * reads the package-visible menuId and clickCallback and forwards them to the owning menu. The
 * text and icon setters do nothing until onFinishInflate has found the child views, so call them
 * after the row has been inflated from XML.
 */
package com.dorvezo.biaobai.meun;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;

public class CustomMenuItemView extends FrameLayout
{
    private ImageView icon = null;
    private TextView textView = null;

    /**
     * Stays -1 until setMenuId receives a non-negative id; the value is passed unchanged to the
     * callback.
     */
    int menuId = -1;
    MenuItemClickCallback clickCallback = null;
    private View clickArea = null;

    private View dividerView = null;

    public CustomMenuItemView(Context context)
    {
        super(context);
        initView(context);
    }

    public CustomMenuItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public CustomMenuItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * A null context leaves the row without children.
     */
    private void initView(Context context)
    {
        if (null == context)
        {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_menu_item, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Skipped in the layout editor so the preview does not need the child ids. The divider is
        // hidden on every row.
        if (!isInEditMode())
        {
            clickArea = findViewById(R.id.click_area);
            clickArea.setOnClickListener(new MenuItemClickListener(this));

            icon = (ImageView) findViewById(R.id.menu_item_icon);
            textView = (TextView) findViewById(R.id.menu_item_text);

            dividerView = findViewById(R.id.menu_item_divider);
            if (dividerView != null)
            {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The string is resolved through the application context rather than this view's context.
     */
    public void setMenuText(int textId)
    {
        if (textView != null)
        {
            textView.setText(BiaoBaiApplication.getContext().getString(textId));
        }
    }

    /**
     * Null or empty text is ignored, and the previous label stays.
     */
    public void setMenuText(String szText)
    {
        if (TextUtils.isEmpty(szText))
        {
            return;
        }

        if (textView != null)
        {
            textView.setText(szText);
        }
    }

    /**
     * Negative ids are ignored, so the row keeps -1 or its last valid id.
     */
    public void setMenuId(int i)
    {
        if (i >= 0)
        {
            this.menuId = i;
        }
    }

    public void setMenuItemClickCallback(MenuItemClickCallback clickCallback)
    {
        this.clickCallback = clickCallback;
    }

    // 资源为0时隐藏图标
    public void setMenuItemImage(int i)
    {
        if (icon != null)
        {
            if (i == 0)
            {
                icon.setVisibility(View.GONE);
            }
            else
            {
                // A nonzero id sets the image but does not make an icon hidden earlier visible
                // again.
                icon.setImageResource(i);
            }
        }
    }

}
