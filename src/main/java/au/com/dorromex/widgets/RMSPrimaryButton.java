/*
 * Supplies the shared button base with main, border and text colors from the app settings' second
 * button colors while the user info manager reports a connection, and defers to the base colors
 * otherwise. The highlight color is the base one, unchanged.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import au.com.dorromex.stograte.UserInfoManager;

public class RMSPrimaryButton extends RMSButton {

    public RMSPrimaryButton(Context context) {
        super(context);
    }

    public RMSPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getHighLightColor() {
        return super.getHighLightColor();
    }
    @Override
    protected int getMainColor() {
        // A value that Color.parseColor cannot read is not caught here, so it propagates to
        // whatever asked for the main color; the text color below behaves the same way.
        if(UserInfoManager.INSTANCE.hasConnected())
            return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBtnColor02());
        else{
            return super.getMainColor();
        }
    }

    @Override
    protected int getBorderColor() {
        // Only the border lookup is guarded; on any exception it is printed and the base border
        // color is used.
        try {
            if (UserInfoManager.INSTANCE.hasConnected())
                return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBtnBorder02());
            else{
                return super.getBorderColor();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return super.getBorderColor();
    }

    @Override
    protected int getTextColor() {
        if (UserInfoManager.INSTANCE.hasConnected())
            return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBtnText02());
        else{
            return super.getTextColor();
        }
    }
}
