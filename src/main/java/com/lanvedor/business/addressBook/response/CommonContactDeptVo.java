/*
 * Pairs a department query result with common contacts, reading the list from the JSON key
 * userCommonPassengersVos, and adds static helpers unrelated to those fields: a colored circle
 * drawable, a two-character name, and a palette color.
 */
package com.lanvedor.business.addressBook.response;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonContactDeptVo implements Serializable {
    @JSONField(name = "outQueryUserDeptsTo")
    public OutQueryUserDeptsTo outQueryUserDeptsTo;
    @JSONField(name = "userCommonPassengersVos")
    public ArrayList<UserCommonPassengersVo> userCommonContactVos;

    /**
     * The color is parsed on each draw, so a bad string throws IllegalArgumentException only when
     * drawn; the circle is centred with radius half the canvas height.
     */
    public static Drawable getDrawable(final String color) {
        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor(color));
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getHeight() / 2, paint);
            }

            @Override
            public void setAlpha(int i) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
        return drawable;
    }

    /**
     * Null becomes "#"; longer names keep the last two characters, e.g. "abcd" gives "cd"; shorter
     * names pass unchanged.
     */
    public static String getName2Char(String userName){
        if (userName == null){
            userName = "#";
        }else {
            int len = userName.length();
            if (len > 2) {
                userName = userName.substring(len-2,len);
            }
        }
        return userName;
    }

    /**
     * Picks by remainder over five colors, e.g. 7 % 5 = 2 gives the third; num must be
     * non-negative.
     */
    public static String getRandomColor(int num){
        ArrayList<String> colors = new ArrayList<String>(){
            {
                add("#FF5E97F6");
                add("#FF78C06E");
                add("#FF5EC9F6");
                add("#FFFF943D");
                add("#FFF85D00");
            }
        };
        int temp = num%colors.size();
        return colors.get(temp);
    }
}
