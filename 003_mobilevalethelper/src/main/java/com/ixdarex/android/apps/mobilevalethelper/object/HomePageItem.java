/*
 * Holds one home page entry built in code from a type, title, drawable and count. The constructor
 * always sets hasFadedIn to true and imageURL to null.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

public class HomePageItem extends BaseObject
{

    public int type = 0;
    public String title = null;
    public int drawable = 0;
    public int count = 0;
    public boolean hasFadedIn = true;
    public String imageURL;

    public HomePageItem(int type, String title, int drawable, int count) {
        this.type = type;
        this.title = title;
        this.drawable = drawable;
        this.count = count;
        this.hasFadedIn = true;
        this.imageURL = null;
    }

}
