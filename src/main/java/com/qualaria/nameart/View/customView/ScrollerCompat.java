/*
 * Holds exactly one scroller, chosen by API level: a legacy Scroller below Gingerbread and an
 * OverScroller otherwise. usesLegacyScroller tells callers such as FlingRunnable which of the two
 * fields is non-null.
 */
package com.qualaria.nameart.View.customView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class ScrollerCompat
{
    Scroller scroller;
    OverScroller overScroller;
    boolean usesLegacyScroller;

    public ScrollerCompat(TouchImageView touchImageView, Context context)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            usesLegacyScroller = true;
            scroller = new Scroller(context);
        }
        else
        {
            usesLegacyScroller = false;
            overScroller = new OverScroller(context);
        }
    }
}
