/*
 * Keeps one line of a shopping cart: the chosen CategoryItem, its price, quantity and comments,
 * with a fresh random UUID as id. Both constructors create a new CategoryItem through its copying
 * constructor and then call createSelectedModifiersOptions, which gathers the modifier options
 * that have a quantity. selectedToRemove holds UI state for removing items.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.UUID;

public class ShoppingCartItem extends BaseObject {

  @SerializedName("id")
  public String id = null;

  @SerializedName("item")
  public CategoryItem item = null;

  @SerializedName("price")
  public float price = 0;

  @SerializedName("quantity")
  public int quantity = 0;

  @SerializedName("comments")
  public String comments = "";

  public boolean selectedToRemove =
      false;                             // Used to remember items selected for removal from shopping cart

  /**
   * Null when the item has no modifiers or when no option has a quantity above zero, so readers
   * must treat null as empty.
   */
  private ArrayList<ModifierOption> selectedModifierOptions; // [ModifierOption]

  
  /**
   * Treats a null list as size 0, which covers both null cases from
   * createSelectedModifiersOptions.
   */
  private int getSelectedModifierOptionsSize() {
    if (selectedModifierOptions == null) return 0;
    return selectedModifierOptions.size();
  }

  /**
   * price is not set here and stays 0.
   */
  public ShoppingCartItem(CategoryItem item, int quantity, String comments) {
    this.id = UUID.randomUUID().toString();
    this.item = new CategoryItem(item);
    this.quantity = quantity;
    this.comments = comments;

    createSelectedModifiersOptions(item);
  }

  /**
   * Copies price, quantity and comments but gets a new UUID and resets selectedToRemove, so the
   * copy is never the same cart entry as its source.
   */
  public ShoppingCartItem(ShoppingCartItem item) {
    this.id = UUID.randomUUID().toString();
    this.item = new CategoryItem(item.item);
    this.price = item.price;
    this.quantity = item.quantity;
    this.selectedToRemove = false;
    this.comments = item.comments;

    createSelectedModifiersOptions(item.item);
  }

  /**
   * Reads the options from the CategoryItem passed in, not from this.item. For example, options
   * with quantities 2, 0 and 1 give a list of two, while all zeros give null.
   */
  private void createSelectedModifiersOptions(CategoryItem item) {
    if (item.modifiers != null && item.modifiers.size() > 0) {
      selectedModifierOptions = new ArrayList<>();
      // collect every modifier option with a quantity
      for (Modifier m : item.modifiers) {
        if (m.modifierOptions != null && m.modifierOptions.size() > 0) {
          for (ModifierOption mo : m.modifierOptions) {
            if (mo.quantity > 0) {
              selectedModifierOptions.add(mo);
            }
          }
        }
      }

      // An empty list is replaced by null to match the no-modifiers case.
      if (selectedModifierOptions.size() == 0) {
        selectedModifierOptions = null;
      }
    }
  }
}
