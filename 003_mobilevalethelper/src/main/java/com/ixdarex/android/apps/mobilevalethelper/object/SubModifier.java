/*
 * Describes a group of modifier options with a required flag and a maximum quantity; Gson fills it
 * from JSON, and it can be written to and rebuilt from an Android Parcel. The copy constructor and
 * the Parcel round trip both rebuild the option list. checkMaxQuantityOptions uses the options'
 * quantities and an enclosing Modifier to decide whether another selection is allowed. The
 * expanded flag is never carried over, so copying and unparcelling both leave it false.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubModifier extends BaseObject implements Parcelable {

    @SerializedName("name")
    public String name = null;

    @SerializedName("code")
    public String code = null;

    @SerializedName("type")
    public String type = null;

    @SerializedName("isRequired")
    public boolean isRequired = false;

    @SerializedName("maximumQuantity")
    public int maximumQuantity = 0;

    @SerializedName("modifierOptions")
    public ArrayList<ModifierOption> modifierOptions = null;

    public String value = null;

    public boolean expanded = false;


    public SubModifier() {
    }

    /**
     * Each option is passed to the ModifierOption constructor that takes an option, and a null or
     * empty source list leaves modifierOptions null rather than empty.
     */
    public SubModifier(SubModifier item) {
        this.name = item.name;
        this.code = item.code;
        this.type = item.type;
        this.isRequired = item.isRequired;
        this.value = item.value;
        this.expanded = false;
        this.maximumQuantity = item.maximumQuantity;
        if (item.modifierOptions != null && item.modifierOptions.size() > 0) {
            this.modifierOptions = new ArrayList<>();
            for (ModifierOption option : item.modifierOptions) {
                ModifierOption newOption = new ModifierOption(option);
                this.modifierOptions.add(newOption);
            }
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so changing one side without
     * the other misaligns every later read.
     */
    protected SubModifier(Parcel in) {
        name = in.readString();
        code = in.readString();
        type = in.readString();
        isRequired = in.readByte() != 0;
        maximumQuantity = in.readInt();
        modifierOptions = in.createTypedArrayList(ModifierOption.CREATOR);
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeByte((byte) (isRequired ? 1 : 0));
        dest.writeInt(maximumQuantity);
        dest.writeTypedList(modifierOptions);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubModifier> CREATOR = new Creator<SubModifier>() {
        @Override
        public SubModifier createFromParcel(Parcel in) {
            return new SubModifier(in);
        }

        @Override
        public SubModifier[] newArray(int size) {
            return new SubModifier[size];
        }
    };

    /**
     * Order matters: a sub-modifier that already has a selected option passes before the
     * modifier-wide limit is checked.
     */
    public boolean checkMaxQuantityOptions(Modifier modifier) {
        if (optionAlreadySelected()) {
            // Any option already selected passes.
            return true;
        }
        if (!modifier.checkMaxQuantityOptions()) {
            // If the selection has surpassed the modifier's max options, fail.
            return false;
        }
        if (maximumQuantity == 0) {
            // A maximum of zero signifies unlimited options.
            return true;
        }
        // With a nonzero maximum and no options there is nothing to select, so the check fails.
        if (modifierOptions == null || modifierOptions.size() == 0) {
            return false;
        }
        // Reaching this point means no option has a positive quantity; for example, quantities 0
        // and 0 with a maximum of 2 give a sum of 0, and 0 < 2 passes.
        int optionsSelected = 0;
        for (ModifierOption mo : modifierOptions) {
            optionsSelected += mo.quantity;
        }
        return optionsSelected < maximumQuantity;
    }


    /**
     * Returns true as soon as any option has a positive quantity; a null or empty list yields
     * false.
     */
    private boolean optionAlreadySelected() {
        if (modifierOptions != null && modifierOptions.size() > 0) {
            for (ModifierOption option : modifierOptions) {
                if (option.quantity > 0) {
                    return true;
                }
            }
        }
        return false;
    }

}
