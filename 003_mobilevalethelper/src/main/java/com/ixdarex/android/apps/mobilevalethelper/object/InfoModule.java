/*
 * Subclass of BaseObject that adds no fields or methods.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

public class InfoModule extends BaseObject
{
}
