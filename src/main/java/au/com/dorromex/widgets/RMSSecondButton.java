/*
 * Overrides the three colour hooks of RMSButton. Once UserInfoManager reports a connection, each
 * colour is parsed from the app settings' first button values; otherwise the RMSButton default is
 * used. The check runs on every call, so the colour follows the connection state at that moment.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import au.com.dorromex.stograte.UserInfoManager;

/**
 * Button whose fill, border and text colours come from the first button colour set once
 * connected.
 */
public class RMSSecondButton extends RMSButton {

    public RMSSecondButton(Context context) {
        super(context);
    }

    public RMSSecondButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMainColor() {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse.
        if (UserInfoManager.INSTANCE.hasConnected())
            return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBtnColor01());
        return super.getMainColor();
    }

    @Override
    protected int getBorderColor() {
        if (UserInfoManager.INSTANCE.hasConnected())
            return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBtnBorder01());
        return super.getBorderColor();
    }

    @Override
    protected int getTextColor() {
        if (UserInfoManager.INSTANCE.hasConnected())
            return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBtnText01());
        return super.getTextColor();
    }
}
