/*
 * Gson model of one selectable modifier option, also made Parcelable so it can pass between
 * Android components. The Parcel constructor and writeToParcel must handle the same thirteen
 * fields in the same order. CREATOR is the entry point Android uses to rebuild instances. The copy
 * constructor serves Modifier's deep copy.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModifierOption extends BaseObject implements Parcelable
{
    @SerializedName("value")
    public String value = null;
    @SerializedName("code")
    public String code = null;
    @SerializedName("price")
    public float price = 0;
    @SerializedName("modifierOptionCode")
    public String modifierOptionCode = null;
    @SerializedName("timeValue")
    public int timeValue = 0;
    @SerializedName("name")
    public String name = null;
    @SerializedName("internalName")
    public String internalName;
    @SerializedName("optionType")
    public String optionType = null;
    @SerializedName("posItemCode")
    public String posItemCode;
    @SerializedName("modifierCode")
    public String modifierCode = null;
    @SerializedName("parentOptionType")
    public String parentOptionType = null;
    @SerializedName("parentCode")
    public String parentCode = null;
    @SerializedName("quantity")
    public int quantity = 0;

    public ModifierOption()
    {

    }

    /**
     * Builds an option with only name, optionType and value set; price, quantity and the rest keep
     * their defaults.
     */
    public ModifierOption(String name, String optionType, String value)
    {
        this.name = name;
        this.optionType = optionType;
        this.value = value;
    }

    /**
     * Package-private copy used by Modifier's copy constructor. All thirteen fields are copied;
     * its order differs from the parcel order, which is harmless here.
     */
    ModifierOption(ModifierOption item)
    {
        value = item.value;
        code = item.code;
        price = item.price;
        modifierOptionCode = item.modifierOptionCode;
        timeValue = item.timeValue;
        name = item.name;
        internalName = item.internalName;
        optionType = item.optionType;
        modifierCode = item.modifierCode;
        posItemCode = item.posItemCode;
        parentCode = item.parentCode;
        parentOptionType = item.parentOptionType;
        quantity = item.quantity;
    }

    /**
     * Reads must follow writeToParcel's order exactly.
     */
    protected ModifierOption(Parcel in)
    {
        value = in.readString();
        code = in.readString();
        price = in.readFloat();
        modifierOptionCode = in.readString();
        timeValue = in.readInt();
        name = in.readString();
        internalName = in.readString();
        optionType = in.readString();
        posItemCode = in.readString();
        modifierCode = in.readString();
        parentOptionType = in.readString();
        parentCode = in.readString();
        quantity = in.readInt();
    }

    /**
     * The order written here is the contract the Parcel constructor reads back. Adding a field
     * means adding it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(value);
        dest.writeString(code);
        dest.writeFloat(price);
        dest.writeString(modifierOptionCode);
        dest.writeInt(timeValue);
        dest.writeString(name);
        dest.writeString(internalName);
        dest.writeString(optionType);
        dest.writeString(posItemCode);
        dest.writeString(modifierCode);
        dest.writeString(parentOptionType);
        dest.writeString(parentCode);
        dest.writeInt(quantity);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<ModifierOption> CREATOR = new Creator<ModifierOption>()
    {
        @Override
        public ModifierOption createFromParcel(Parcel in)
        {
            return new ModifierOption(in);
        }

        @Override
        public ModifierOption[] newArray(int size)
        {
            return new ModifierOption[size];
        }
    };
}
