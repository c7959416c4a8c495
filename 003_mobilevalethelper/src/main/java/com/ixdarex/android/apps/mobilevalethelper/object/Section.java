/*
 * Describes one content section as Gson reads it from JSON, with each annotated field filled from
 * the key named in its annotation. The nested lists "sectionOutlets", "infoModules" and "teasers"
 * stay as raw JsonArray values and are not turned into objects. "categories" is read into Category
 * objects, and "availabilitySummary" into an AvailabilitySummary. The two fields at the end,
 * expanded and internalCount, hold display state kept alongside the server data.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Section extends BaseObject {
  private static final String TAG = "Section";

  @SerializedName("sectionOutlets")
  public JsonArray sectionOutlets = null;

  @SerializedName("availabilitySummary")
  public AvailabilitySummary availabilitySummary = null;

  @SerializedName("imageUrl")
  public String imageUrl;

  @SerializedName("outletCode")
  public String outletCode;
  @SerializedName("propertyCode")
  public String propertyCode;

  @SerializedName("code")
  public String code;

  @SerializedName("name")
  public String name;

  @SerializedName("internalName")
  public String internalName;

  @SerializedName("gridFormat")
  public String gridFormat;

  @SerializedName("headerTitle")
  public String headerTitle;

  @SerializedName("headerBody")
  public String headerBody;

  @SerializedName("relatedItemsTitle")
  public String relatedItemsTitle;

  @SerializedName("iconCode")
  public String iconCode;

  @SerializedName("type")
  public String type;

  /**
   * The JSON key is "url" but the field is content_url, so any lookup by key must use "url".
   */
  @SerializedName("url")
  public String content_url;

  @SerializedName("isEncryptedUrl")
  public boolean isEncryptedUrl;

  @SerializedName("displayOrder")
  public int displayOrder;

  @SerializedName("infoModules")
  public JsonArray infoModules;

  @SerializedName("categories")
  public ArrayList<Category> categories;

  @SerializedName("showDelivery")
  public boolean showDelivery;

  @SerializedName("drawer_selected")
  public boolean drawer_selected;

  @SerializedName("teasers")
  public JsonArray teasers;

  @SerializedName("analyticsTag")
  public String analyticsTag;

  @SerializedName("hideFromWebValet")
  public boolean hideFromWebValet;

  @SerializedName("hideFromNativeApps")
  public boolean hideFromNativeApps;

  @SerializedName("visibleToRooms")
  public String visibleToRooms;

  @SerializedName("isVisibleToAllRooms")
  public boolean isVisibleToAllRooms;

  @SerializedName("versionNumber")
  public int versionNumber;

  public boolean
      expanded;           // Flags whether the section is expanded

  /**
   * Starts at 0 on each new instance, and the field name serves as its JSON key in the same way as
   * expanded.
   */
  public int internalCount = 0;  // Internal item count for this section

}
