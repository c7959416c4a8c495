/*
 * Gson model of a modifier group on an item, holding its ModifierOption list. Two fields without
 * annotations, multiSelectAvailable and value, are set in the app rather than read from JSON.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Modifier extends BaseObject
{
    @SerializedName("name")
    public String name = null;
    @SerializedName("code")
    public String code = null;
    @SerializedName("parentModifierOptionCode")
    public String parentModifierOptionCode = null;
    @SerializedName("type")
    public String type = null;
    @SerializedName("isRequired")
    public boolean isRequired = false;
    @SerializedName("sortOrder")
    public int sortOrder = 0;
    @SerializedName("maximumQuantity")
    public int maximumQuantity = 0;
    @SerializedName("modifierOptions")
    public ArrayList<ModifierOption> modifierOptions = null;
    // custom values
    public boolean multiSelectAvailable = false;
    public String value = null;

    public Modifier()
    {

    }

    /**
     * Deep copy: each option is rebuilt through the ModifierOption copy constructor, so changing a
     * quantity on the copy leaves the source untouched.
     */
    public Modifier(Modifier item)
    {
        name = item.name;
        code = item.code;
        parentModifierOptionCode = item.parentModifierOptionCode;
        type = item.type;
        isRequired = item.isRequired;
        sortOrder = item.sortOrder;
        maximumQuantity = item.maximumQuantity;
        multiSelectAvailable = item.multiSelectAvailable;
        value = item.value;
        // A null or empty source list leaves modifierOptions null, so an empty list is not carried
        // over as an empty list.
        if(item.modifierOptions != null && item.modifierOptions.size() > 0)
        {
            modifierOptions = new ArrayList<>();
            for(ModifierOption mo : item.modifierOptions)
            {
                ModifierOption newOption = new ModifierOption(mo);
                modifierOptions.add(newOption);
            }
        }
    }

    /**
     * Returns true only while more options may still be picked. A maximumQuantity of 0 or an
     * absent or empty option list gives false. For example, a maximum of 3 with option quantities
     * 1 and 1 sums to 2, so it returns true; at a sum of 3 it returns false.
     */
    public boolean checkMaxQuantityOptions()
    {
        if(maximumQuantity == 0)
            return false;
        else if(modifierOptions == null || modifierOptions.size() == 0)
            return false;
        else
        {
            int optionsSelected = 0;
            for(ModifierOption mo : modifierOptions)
                optionsSelected += mo.quantity;
            return optionsSelected < maximumQuantity;
        }
    }
}
