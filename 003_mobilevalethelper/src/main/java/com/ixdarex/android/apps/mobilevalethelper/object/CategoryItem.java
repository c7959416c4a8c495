/*
 * Holds one catalogue item as mapped from JSON by Gson, along with the pricing rules built on its
 * modifier groups. A private check decides whether exactly one required modifier group of type
 * "select" has only non-zero option prices. When that single-select rule holds, getBasePrice and
 * fromPrice give the lowest option price, and getPrice uses the chosen options in place of price.
 * Otherwise getPrice adds the cost of the chosen options to price. The copy constructor gives each
 * copy its own lists of buttons, attributes, modifiers and images, and getImageUrl falls back from
 * imageUrl to the item images.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryItem extends BaseObject
{

    @SerializedName("code")
    public String code = null;

    @SerializedName("price")
    public float price = 0;

    @SerializedName("fromPrice")
    public float fromPrice = 0;

    @SerializedName("imageUrl")
    public String imageUrl = null;

    @SerializedName("directContentParameter")
    public String directContentParameter = null;

    @SerializedName("type")
    public String type = null;

    @SerializedName("name")
    public String name = null;

    @SerializedName("internalName")
    public String internalName;

    @SerializedName("shortDescription")
    public String shortDescription = null;

    @SerializedName("longDescription")
    public String longDescription = null;

    @SerializedName("propertyCode")
    public String propertyCode;

    @SerializedName("outletCode")
    public String outletCode = null;

    @SerializedName("sectionCode")
    public String sectionCode = null;

    @SerializedName("categoryCode")
    public String categoryCode = null;

    @SerializedName("itemCode")
    public String itemCode = null;

    @SerializedName("printEnabled")
    public boolean printEnabled = false;

    @SerializedName("emailSharingEnable")
    public boolean emailSharingEnable = false;

    @SerializedName("qrCodeEnabled")
    public boolean qrCodeEnabled = false;

    @SerializedName("promo")
    public boolean promo = false;

    @SerializedName("directContentType")
    public String directContentType = null;

    @SerializedName("attributes")
    public ArrayList<Attribute> attributes = null;

    @SerializedName("availabilitySummary")
    public AvailabilitySummary availabilitySummary = null;

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("relatedCategoryItemCodes")
    public ArrayList<String> relatedCategoryItemCodes = null;

    @SerializedName("modifiers")
    public ArrayList<Modifier> modifiers = null;

    @SerializedName("itemImages")
    public ArrayList<ItemImage> itemImages = null;

    @SerializedName("posItemCode")
    public String posItemCode;

    @SerializedName("isInStock")
    public boolean isInStock = false;

    @SerializedName("spaItemCode")
    public String spaItemCode;

    @SerializedName("sosItemCode")
    public String sosItemCode;

    @SerializedName("templateTag")
    public String templateTag = null;

    @SerializedName("position")
    public int position = 0;

    @SerializedName("cartCounter")
    public int cartCounter = 0;

    @SerializedName("buttons")
    public ArrayList<CategoryItemButton> buttons = null;

    public CategoryItem() {
    }

    /**
     * Copies scalar fields directly, and the AvailabilitySummary reference is shared with the
     * source. Buttons, attributes, modifiers and item images are rebuilt element by element with
     * each type's copy constructor. Related codes go into a new list holding the same strings. A
     * null or empty source list leaves the copy's field null, so callers must null-check rather
     * than expect an empty list.
     */
    public CategoryItem(CategoryItem item) {
        this.code = item.code;
        this.price = item.price;
        this.imageUrl = item.imageUrl;
        this.directContentParameter = item.directContentParameter;
        this.type = item.type;
        this.name = item.name;
        this.internalName = item.internalName;
        this.shortDescription = item.shortDescription;
        this.longDescription = item.longDescription;
        this.categoryCode = item.categoryCode;
        this.sectionCode = item.sectionCode;
        this.outletCode = item.outletCode;
        this.propertyCode = item.propertyCode;
        this.itemCode = item.itemCode;
        this.printEnabled = item.printEnabled;
        this.emailSharingEnable = item.emailSharingEnable;
        this.qrCodeEnabled = item.qrCodeEnabled;
        this.promo = item.promo;
        this.directContentType = item.directContentType;
        this.categoryName = item.categoryName;
        this.posItemCode = item.posItemCode;
        this.isInStock = item.isInStock;
        this.spaItemCode = item.spaItemCode;
        this.sosItemCode = item.sosItemCode;
        this.fromPrice = item.fromPrice;
        this.templateTag = item.templateTag;
        this.position = item.position;
        this.cartCounter = item.cartCounter;
        this.availabilitySummary = item.availabilitySummary;
        if (item.buttons != null && item.buttons.size()>0) {
            this.buttons = new ArrayList<>();
            for (CategoryItemButton button : item.buttons) {
                CategoryItemButton newButton = new CategoryItemButton(button);
                this.buttons.add(newButton);
            }
        }

        if (item.attributes != null && item.attributes.size()>0) {
            this.attributes = new ArrayList<>();
            for (Attribute att : item.attributes) {
                Attribute newAtt = new Attribute(att);
                this.attributes.add(newAtt);
            }
        }

        if (item.relatedCategoryItemCodes != null && item.relatedCategoryItemCodes.size()>0) {
            this.relatedCategoryItemCodes = new ArrayList<>();
            this.relatedCategoryItemCodes.addAll(item.relatedCategoryItemCodes);
        }

        if (item.modifiers != null && item.modifiers.size()>0) {
            this.modifiers = new ArrayList<>();
            for (Modifier modifier : item.modifiers) {
                Modifier newModifier = new Modifier(modifier);
                this.modifiers.add(newModifier);
            }
        }

        if (item.itemImages != null && item.itemImages.size()>0) {
            this.itemImages = new ArrayList<>();
            for (ItemImage itemImage : item.itemImages) {
                ItemImage newItemImage = new ItemImage(itemImage);
                this.itemImages.add(newItemImage);
            }
        }
    }

    /**
     * With no modifiers the result is price. Otherwise each option with positive quantity adds
     * price times quantity, summed across all groups. If the single-select rule holds, that sum
     * replaces price when any option is chosen: price 10 with a chosen option of 8 gives 8, and
     * price is returned when none is chosen. If the rule does not hold, the sum is added: price 10
     * plus an option of 2 with quantity 3 gives 16.
     */
    public float getPrice() {
        if (modifiers == null || modifiers.size() == 0) {
            return price;
        }
        else {
            float modifiersPrice = 0;
            if (isSingleSelectRequiredNonZeroModifiers()) {
                boolean modifierOptionsSelected = false;
                for (Modifier m : modifiers) {
                    if (m.modifierOptions != null && m.modifierOptions.size() > 0) {
                        for (ModifierOption mo : m.modifierOptions) {
                            // Options with zero or negative quantity are skipped, so they add
                            // nothing to the sum.
                            if (mo.quantity > 0) {
                                modifierOptionsSelected = true;
                                modifiersPrice += (mo.price * mo.quantity);
                            }
                        }
                    }
                }
                //Return price or modifier price with single-select
                return modifierOptionsSelected? modifiersPrice : price;
            }
            else {
                //Return price plus modifiers price
                for (Modifier m : modifiers) {
                    if (m.modifierOptions != null && m.modifierOptions.size()>0) {
                        for (ModifierOption mo : m.modifierOptions) {
                            if (mo.quantity>0) {
                                modifiersPrice += (mo.price * mo.quantity);
                            }
                        }
                    }
                }
                return price + modifiersPrice;
            }

        }
    }

    /**
     * Under the single-select rule this returns the lowest option price from fromPrice(), which
     * also rewrites the fromPrice field. Otherwise it returns price and leaves that field
     * untouched.
     */
    public float getBasePrice() {
        if (isSingleSelectRequiredNonZeroModifiers()) {
            return this.fromPrice();
        } else {
            return price;
        }
    }

    /**
     * True under the same single-select rule that makes getBasePrice return the lowest option
     * price instead of price.
     */
    public boolean isFromPrice() {
        return isSingleSelectRequiredNonZeroModifiers();
    }

    /**
     * Counts required modifiers whose type equals "select" in any letter case and whose options
     * all have a non-zero price, stopping once a second one is found. Only a count of exactly one
     * gives true, so zero or two such groups both give false. For example, two required select
     * groups priced 5/7 and 2/4 give false.
     */
    private boolean isSingleSelectRequiredNonZeroModifiers() {
        int singleSelectRequiredModifiersFound = 0;
        if (modifiers != null && modifiers.size() > 0) {
            for (Modifier m : this.modifiers) {
                if (m.isRequired && m.type != null && m.type.toLowerCase().equals("select")) {
                    //check if all modifierOptions price > 0
                    boolean singleSelectRequiredModifierFound = true;
                    for (ModifierOption mo : m.modifierOptions) {
                        // A single free option disqualifies the whole group.
                        if (mo.price == 0) {
                            singleSelectRequiredModifierFound = false;
                            break;
                        }
                    }

                    if (singleSelectRequiredModifierFound) {
                        singleSelectRequiredModifiersFound++;
                    }

                    if (singleSelectRequiredModifiersFound > 1) {
                        //More than one such group: not a single-select item
                        break;
                    }

                }
            }
        }

        return singleSelectRequiredModifiersFound == 1;
    }

    /**
     * Prefers imageUrl when it is neither null nor empty. Otherwise it falls back to the first
     * item image's url, and returns null when there are no item images.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(this.imageUrl)) {
            return this.imageUrl;
        }
        else {
            if (itemImages!=null && itemImages.size() > 0) return itemImages.get(0).url;
            else return null;
        }
    }

    /**
     * Lowest option price of the first required "select" modifier that has options; it is stored
     * into the fromPrice field and returned. Example: options 5, 3 and 8 give 3. Returns price when
     * the single-select rule does not hold.
     */
    public float fromPrice() {
        if (isSingleSelectRequiredNonZeroModifiers()) {
            for (Modifier m : this.modifiers) {
                if (m.isRequired && m.type != null && m.type.toLowerCase().equals("select")) {
                    if (m.modifierOptions != null && m.modifierOptions.size() > 0) {
                        // Reset so the zero test below takes the first option as the starting
                        // minimum.
                        fromPrice = 0;
                        for (ModifierOption mo : m.modifierOptions) {
                            fromPrice = fromPrice == 0 ? mo.price : Math.min(fromPrice,mo.price);
                        }
                        // Returns after the first required select group that has options, without
                        // looking at later groups.
                        return fromPrice;
                    }
                }
            }
        }
        //return price as fallback
        return price;
    }

}
