/*
 * Sizes and spaces one list item so that all items share a given total length along the scroll
 * axis. Margins depend on whether the item is alone, first, last or in between, and the height
 * (vertical) or width (horizontal) becomes an equal share of the length left after end margins and
 * gaps.
 */
package au.com.dorromex.Utils;

import android.view.View;
import android.view.ViewGroup;

public class SizeUtils {
    //aligning recyclerview height and width
    public static void calculateItemSizeOfList(View view, int position, int listSize, int startAndEndMargins, int spaceBetweenItem, float numberOfColumns, boolean isVertical, int totalLength) {
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float size;
        //only one item in recyclerview
        if (listSize == 1) {
            // A lone item fills everything but the two end margins, e.g. 1000 - 2*20 = 960.
            size = totalLength - (startAndEndMargins * 2);
            if (isVertical) {
                lp.setMargins(0, startAndEndMargins, 0, startAndEndMargins);
            } else {
                lp.setMargins(startAndEndMargins, 0, startAndEndMargins, 0);
            }
        }
        else {
            //for first view
            if (position == 0) {
                if (isVertical) {
                    lp.setMargins(0, startAndEndMargins, 0, spaceBetweenItem);
                } else {
                    lp.setMargins(startAndEndMargins, 0, spaceBetweenItem, 0);
                }
            }
            //for last view
            else if (position == listSize - 1) {
                if (isVertical) {
                    lp.setMargins(0, spaceBetweenItem, 0, startAndEndMargins);
                } else {
                    lp.setMargins(spaceBetweenItem, 0, startAndEndMargins, 0);
                }
            }
            // for views between first and last
            else {
                if (isVertical) {
                    lp.setMargins(0, spaceBetweenItem, 0, spaceBetweenItem);
                } else {
                    lp.setMargins(spaceBetweenItem, 0, spaceBetweenItem, 0);
                }
            }
            //One column, or a number of columns different from the number of items
            if (numberOfColumns == 1 || numberOfColumns != listSize) {
                // Float division because numberOfColumns is a float, e.g. (1000 - 40 - 10*2) / 3 =
                // 313.33.
                size = (totalLength - (startAndEndMargins * 2) - (spaceBetweenItem * (numberOfColumns - 1))) / numberOfColumns;
                //Equal no. of columns as no. of items
            } else {
                // Subtracts one more gap than the branch above, e.g. (1000 - 40 - 10*3) / 3 = 310.
                size = (totalLength - (startAndEndMargins * 2) - (spaceBetweenItem * (numberOfColumns))) / numberOfColumns;
            }
        }
        if (isVertical) {
            // The int cast drops the fraction, so 313.33 becomes 313.
            lp.height = (int) size;
        } else {
            lp.width = (int) size;
        }
        view.setLayoutParams(lp);
    }
}
