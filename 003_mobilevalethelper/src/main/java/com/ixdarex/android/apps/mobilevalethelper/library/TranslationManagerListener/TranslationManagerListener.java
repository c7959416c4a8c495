/*
 * Callbacks for a language settings update. Success passes the resulting Language, and failure
 * passes nothing.
 */
package com.ixdarex.android.apps.mobilevalethelper.library.TranslationManagerListener;

import com.ixdarex.android.apps.mobilevalethelper.object.Language;

public interface TranslationManagerListener {

    void onUpdateLanguageSettingsSucceeded(Language language);

    void onUpdateLanguageSettingsFailed();
}
