/*
 * Plain holder for one weather icon's code, names and description, with no Gson annotations.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

public class ForecastIcon
{

    public int code;
    public String iconName;
    public String fileName;
    public String correctedFileName;
    public String description;
    public String dayNight;

}
