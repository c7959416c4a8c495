/*
 * Plain data holder for one issued key, filled in by getMobileKeys.
 */
package com.ixdarex.android.apps.mobile_key;

import java.util.Date;

public class MobileWalletKey 
{
    public String cardNumber;
    public String description;
    public String name;
	public Date beginDate;
	public Date   endDate;
}
