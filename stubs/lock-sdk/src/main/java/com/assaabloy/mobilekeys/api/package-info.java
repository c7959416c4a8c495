/**
 * Stand-in for the lock SDK (served by no registry, and in real use driving the phone's
 * Bluetooth and NFC): only the types and members 001_apps uses. The endpoint redeems invitation
 * codes and fetches keys at the lock vendor service named by the system property
 * mobilekeys.serviceUrl (plain HTTP + JSON, on the calling thread); a stand-in reader opens for
 * a key with a scanned lock service code and reports on the main looper.
 */
package com.assaabloy.mobilekeys.api;
