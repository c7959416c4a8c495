/*
 * Describes a subcategory that Gson fills from JSON, with header text, type, grid and display
 * settings, and the code of its section. The item list is kept separately.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubCategory extends BaseObject {

  @SerializedName("imageUrl")
  public String imageUrl = null;

  @SerializedName("headerTitle")
  public String headerTitle = null;

  @SerializedName("headerBody")
  public String headerBody = null;

  @SerializedName("type")
  public String type = null;

  @SerializedName("displayOrder")
  public int displayOrder = 0;

  @SerializedName("externalUrl")
  public String externalUrl = null;

  @SerializedName("gridFormat")
  public String gridFormat = null;

  @SerializedName("fbDisplayType")
  public String fbDisplayType = null;

  @SerializedName("name")
  public String name = null;

  @SerializedName("relatedItemsTitle")
  public String relatedItemsTitle = null;

  @SerializedName("updateDate")
  public String updateDate = null;

  @SerializedName("sectionCode")
  public String sectionCode = null;

  @SerializedName("code")
  public String code = null;

  @SerializedName("expanded")
  public boolean expanded =
      false;   // Flags whether the sub category is expanded

  /**
   * There is no annotation, so Gson uses the field name "categoryItems" as the key. The field
   * stays null until it is filled.
   */
  public ArrayList<CategoryItem> categoryItems = null;

}
