/*
 * Wraps the mobile keys SDK for one app: it initializes the SDK from a JSON settings tree,
 * registers the device and requests keys through a Retrofit backend, lists the issued keys, and
 * drives BLE and HCE lock opening. Backend calls run asynchronously. On success they hand off to
 * SDK operations (endpointSetup, endpointUpdate), whose results return through
 * handleMobileKeysTransactionCompleted or handleMobileKeysTransactionFailed and are then passed to
 * the MobileKeyLibInterface listener. Call order matters: initialize runs first, register must
 * come before requestKeys because it stores the guest details, and accessLock needs the SDK set
 * up. SDK handles, the base URL and guest details are static, so all instances share them, and the
 * base URL, lock service code and device id are also persisted through Prefs.
 */
package com.ixdarex.android.apps.mobile_key;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback;
import com.assaabloy.mobilekeys.api.hce.HceConnectionEvent;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdarex.android.apps.assaabloy.API.ApiClient;
import com.ixdarex.android.apps.assaabloy.API.ApiInterface;
import com.ixdarex.android.apps.assaabloy.API.Request.DeviceRegistrationDetails;
import com.ixdarex.android.apps.assaabloy.API.Request.GuestDetails;
import com.ixdarex.android.apps.assaabloy.API.Response.RegistrationResponse;
import com.ixdarex.android.apps.assaabloy.API.Response.RequestKeyResponse;
import com.ixdarex.android.apps.assaabloy.API.Response.UnregistrationResponse;
import com.ixdarex.android.apps.utils.Prefs;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MobileKeyManager implements MobileKeyFactory, MobileKeysApiFactory, MobileKeysCallback, ReaderConnectionListener, HceConnectionListener
{
    private static final String TAG = "AssaAbloy Manager";
    /**
     * Built lazily from the base URL by register or requestKeys and then reused, so it is not
     * rebuilt if the base URL changes later. unRegister uses it without checking, so it must
     * already exist.
     */
    private ApiInterface apiService = null;
	
    /**
     * Initialization results go to mContext, which setContext can replace. Registration, key and
     * lock results go to mMobileKeyListener, which stays the interface given to the
     * constructor.
     */
    private MobileKeyLibInterface mContext;
    private MobileKeyLibInterface mMobileKeyListener;

    /**
     * Static SDK handles shared by every instance. mobileKeysFactory is set by initialize or
     * getMobileKeys, and mobileKeys is fetched again from it in several methods.
     */
    private static MobileKeysApi mobileKeysFactory;
    private static MobileKeys mobileKeys;
    private static ScanConfiguration scanConfiguration;
    private static ReaderConnectionController readerConnectionController;
    /**
     * Service code passed to the scan configuration. 0x09 is the default, and initialize reloads
     * the stored value only while the field still holds that default.
     */
    private int LOCK_SERVICE_CODE = 0x09;

    /**
     * Static, so these values outlive an instance. The base URL and device id are also written to
     * Prefs, but the reservation number, last name and room number live only in memory.
     */
    private static String mBaseURL = null;
    private static String mDeviceId = null;
    private static String mReservationNumber = null;
    private static String mLastName = null;
    
    private static String mRoomNumber = null;

	public MobileKeyManager(MobileKeyLibInterface context)
	{
		mContext = context;
		mMobileKeyListener = mContext;
		// Prefs is initialized here because initialize and register read and write stored values
		// through it.
		Prefs.initPrefs(mContext.getApplicationContext());
	}
	
    @Override
	public void setContext(MobileKeyLibInterface context)
	{
		mContext = context;
	}
	
	/**
	 * Stopping the scan here also sends onLockAccessFailed("Scan stopped") to the listener.
	 */
	public void onPause() 
	{
		Log.d(TAG, "onPause");
		cancelLockAccess();
	}
	
    @Override
	public boolean isReady()
	{
		// Ready means at least one usable key. getMobileKeys returns null when the SDK is not
		// initialized or lists nothing, and an empty list when every listed key lacks a card
		// number or dates.
		ArrayList<MobileWalletKey> keys = null;
		try 
		{
			keys = getMobileKeys();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return (keys != null && keys.size() > 0);
	}

	@TargetApi(Build.VERSION_CODES.DONUT)
    @Override
	public void initialize(JsonObject settings)
	{
		Log.d(TAG, "initialize");
		
        try 
        {
            // restore persisted values
			if (mDeviceId == null)
            {
				mDeviceId = Prefs.getString("DEVICE_ID", null);
            }
			
			if (null == mBaseURL)
            {
				mBaseURL = Prefs.getString("BASE_URL", null);
            }
			
			if (LOCK_SERVICE_CODE == 0x09)
            {
				LOCK_SERVICE_CODE = Prefs.getInt("LOCK_SERVICE_CODE", 0x09);
            }
			
			// If the SDK is already initialized, success is reported at once and the settings
			// argument is never parsed, so a second call with new settings changes nothing.
			if ((null != mobileKeysFactory) && (mobileKeysFactory.isInitialized()))
			{
            	mContext.onDeviceInitializationCompleted(null);
            	return;
			}

			// Settings are required even when a base URL was restored from Prefs. parseSettings
			// overwrites the URL and service code and persists both.
			if (!parseSettings(settings))
			{
				mContext.onDeviceInitializationFailed("Missing Configuration settings");
				return;
			}
			
	        if (!TextUtils.isEmpty(mBaseURL))
	        {
        		// Lock opening uses a tap trigger together with the configured lock service code.
        		scanConfiguration = new ScanConfiguration.Builder(new OpeningTrigger[]{new TapOpeningTrigger(mContext.getApplicationContext())}, new Integer[]{LOCK_SERVICE_CODE}).build();
        		
        		// The package name serves as both the application id and the description given to
        		// the SDK.
        		String applicationIdentifier = mContext.getApplicationContext().getApplicationInfo().packageName;
       			ApiConfiguration apiConfiguration = new ApiConfiguration.Builder().setApplicationId(applicationIdentifier).setApplicationDescription(applicationIdentifier).build();
       			
				mobileKeysFactory = MobileKeysApi.getInstance();
        		if (!mobileKeysFactory.isInitialized()) 
    			{
        			//initialize MobileKeys side
        			Context appContext = mContext.getApplicationContext();
        			
                    mobileKeysFactory.initialize(appContext, apiConfiguration, scanConfiguration);
    			}

        		// initialize can return without the SDK reporting itself initialized, and that
        		// case is reported as a failure instead of continuing.
        		if (!mobileKeysFactory.isInitialized())
        		{
        			mContext.onDeviceInitializationFailed("Unknown error");
        			return;
        		}
        		
                //register listeners for reader (BLE) and HCE connection events
        		Context appContext = mContext.getApplicationContext();
        		// Reader and HCE events from these receivers arrive at the onReaderConnection* and
        		// onHce* methods of this class.
        		ReaderConnectionCallback callback = new ReaderConnectionCallback(appContext); 
        		callback.registerReceiver(this);
        		
        		HceConnectionCallback hceConnectionCallback = new HceConnectionCallback(appContext); 
        		hceConnectionCallback.registerReceiver(this);
        		
        		//Get MobileKeys instance
        			try {
        				mobileKeys = mobileKeysFactory.getMobileKeys();
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		
        		// The startup result comes back through handleMobileKeysTransactionCompleted or
        		// handleMobileKeysTransactionFailed. On a device whose endpoint is not set up yet,
        		// it ends as onDeviceInitializationCompleted.
        		mobileKeys.applicationStartup(this);
	        } 
	        else 
	        {
	        	mContext.onDeviceInitializationFailed("Invalid Registration URL");
	        }
        } 
        catch (Exception e) 
        {
            // Any exception thrown by the SDK calls above ends as the generic "Initialization
            // error".
            e.printStackTrace();
        	mContext.onDeviceInitializationFailed("Initialization error");
        }
	}
	
	/**
	 * Expects settings.config.integrations.mobileKey.AssaAbloy holding endPointSetupURL and
	 * lock_service_code. It returns true only after both values are read and stored. A missing
	 * level, a non-object value (the cast throws) or an absent or mistyped value (caught) gives
	 * false.
	 */
	private boolean parseSettings(JsonObject settings)
	{
		if (null != settings)
		{
			try
			{
				JsonObject config = (JsonObject)settings.get("config");
				if (null != config)
				{
					JsonObject integrations = (JsonObject)config.get("integrations");
					if (null != integrations)
					{
						JsonObject mobileKey = (JsonObject)integrations.get("mobileKey");
						if (null != mobileKey)
						{
							JsonObject AssaAbloy = (JsonObject)mobileKey.get("AssaAbloy");
							if (null != AssaAbloy)
							{
								mBaseURL = AssaAbloy.get("endPointSetupURL").getAsString();
								LOCK_SERVICE_CODE = AssaAbloy.get("lock_service_code").getAsInt();
								// saves the url to stay persistence
								Prefs.putString("BASE_URL", mBaseURL);
								Prefs.putInt("LOCK_SERVICE_CODE", LOCK_SERVICE_CODE);
								return true;
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
    /**
     * Stores the guest details for requestKeys, resolves the device id and posts it to the
     * backend. A returned invitation code goes to endpointSetup, whose completion reaches
     * handleMobileKeysTransactionCompleted and, with no keys yet, reports onRegistrationCompleted.
     */
    @Override
    public void register(String deviceId, String reservationNumber, String lastName, String roomNumber)
    {
        Log.d(TAG, "registerDevice");
        
    	mDeviceId = deviceId;
    	mReservationNumber = reservationNumber;
    	mLastName = lastName;
    	mRoomNumber = roomNumber;

    	// The base URL is checked first, so an empty URL fails even when a valid device id is
    	// given.
    	if (TextUtils.isEmpty(mBaseURL))
    	{
    		mMobileKeyListener.onRegistrationFailed("Unknown Registration URL");
    		return;
    	}
        else if (TextUtils.isEmpty(mDeviceId))
        {
        	mDeviceId = Prefs.getString("DEVICE_ID", null);
        }
        else
        {
        	Prefs.putString("DEVICE_ID", mDeviceId);
        }
        
        if (TextUtils.isEmpty(mDeviceId))
        {
    		mMobileKeyListener.onRegistrationFailed("Unknown deviceToken");
        }
        else
        {
	        // If ApiClient returns null, the call fails with "Network error" and creation is tried
	        // again on the next call.
	        if (null == apiService)
	        {
	        	Retrofit retrofit = ApiClient.getClient(mBaseURL);
				if (null != retrofit)
					apiService = retrofit.create(ApiInterface.class);
	        }
	
	        if (null == apiService)
	        {
				mMobileKeyListener.onRegistrationFailed("Network error");
	        }
	        else
	        {
				DeviceRegistrationDetails data = new DeviceRegistrationDetails();
				data.appDeviceUniqueId = mDeviceId;
				
				Log.d(TAG, "registerDevice data = " + data);
				
				Call<RegistrationResponse> call = apiService.registerDevice(data);
		        call.enqueue(new Callback<RegistrationResponse>() 
				{
				    @Override
				    public void onResponse(@NonNull Call<RegistrationResponse> call, @NonNull Response<RegistrationResponse> response) 
				    {
						if (response.body() != null)
				        {
							String result = response.body().toString();
							
							Log.d(TAG, "registerDevice response.body(): " + result);
				
							// A device that is already registered, or a response with no
							// invitation code, leads to unRegister. That path always ends with
							// onRegistrationFailed("Please try again"), so the caller registers
							// again.
							if (response.body().registrationAlreadyCompleted || (TextUtils.isEmpty(response.body().invitationCode)))
								unRegister();
							else
							{
					    		//Get MobileKeys instance
					    		mobileKeys = mobileKeysFactory.getMobileKeys();
					
					    		if (mobileKeys != null)             		
					    			//saves the token (invitationCode).
					    			mobileKeys.endpointSetup(MobileKeyManager.this, response.body().invitationCode);
							}
						}
				        // errorBody is set for non-2xx responses
				        else if (response.errorBody() != null)
				        {
							try 
							{
								String errorBody = response.errorBody().string();
								
								Log.d(TAG, "registerDevice response.errorBody(): " + errorBody + " code: " + response.code());
								
								Gson gson = new Gson();
								// Error bodies are parsed with the same shape as the success body,
								// so an "already completed" error also leads to unRegister. An
								// empty or unparsable body ends in the catch below.
								RegistrationResponse errResp = gson.fromJson(errorBody, RegistrationResponse.class);
								
								if (errResp.registrationAlreadyCompleted)
									unRegister();
								else
									mMobileKeyListener.onRegistrationFailed("Unknown error");
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
								mMobileKeyListener.onRegistrationFailed("Unknown error");
							}
				        }
				        else
				        {
				        	mMobileKeyListener.onRegistrationFailed("Unknown error");
				        }
				    }
				
				    @Override
				    public void onFailure(@NonNull Call<RegistrationResponse> call, Throwable t)
				    {
				    	// This text is used only if reading the message throws. A null message
				    	// from the throwable is passed to the listener as null.
				    	String errorReslt = "onFailure Unknown error";
						// handle execution failures like no internet connectivity
						try
						{
							errorReslt = t.getMessage();
							
							Log.e(TAG, "registerDevice onFailure: " + errorReslt);
							
							errorReslt = t.getMessage();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
						mMobileKeyListener.onRegistrationFailed(errorReslt);
				    }
				});
	        }
        }
    }

	/**
	 * Asks the backend to drop mDeviceId. Within this class it is called only from register's
	 * response handling, after apiService exists. Every outcome, success included, ends with
	 * onRegistrationFailed("Please try again").
	 */
	@Override
	public void unRegister()
	{
		DeviceRegistrationDetails data = new DeviceRegistrationDetails();
		data.appDeviceUniqueId = mDeviceId;
		
		Log.d(TAG, "unRegister data = " + data);
		
		Call<UnregistrationResponse> call = apiService.unregisterDevice(data);
        call.enqueue(new Callback<UnregistrationResponse>() 
		{
		    @Override
		    public void onResponse(@NonNull Call<UnregistrationResponse> call, @NonNull Response<UnregistrationResponse> response) 
		    {
		    	if (response.body() != null)
		    	{
			        String result = response.body().toString();
			        
			        Log.d(TAG, "unRegister response.body(): " + result);
			    }
		    	else if (response.errorBody() != null)
		        {
					try 
					{
				    	String result = response.errorBody().string();
				        
				        Log.d(TAG, "unRegister response.errorBody(): " + result + " code: " + response.code());
					} 
					catch (IOException e)
					{
						e.printStackTrace();
					}
		        }
		    	
    			mMobileKeyListener.onRegistrationFailed("Please try again");
		    }
		
		    @Override
		    public void onFailure(@NonNull Call<UnregistrationResponse> call, Throwable t)
		    {
		    	String errorReslt = "onFailure Unknown error";
				// handle execution failures like no internet connectivity
				try
				{
					errorReslt = t.getMessage();
					
					Log.e(TAG, "unRegister onFailure: " + errorReslt);
					
					errorReslt = t.getMessage();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
    			mMobileKeyListener.onRegistrationFailed("Please try again");
		    }
		});
	}
	
    /**
     * params must be a String device id, and any other type throws ClassCastException. The guest
     * details come from the last register call. A valid backend answer triggers endpointUpdate,
     * and the new keys reach the listener through handleMobileKeysTransactionCompleted as
     * onKeyRequestCompleted.
     */
    @Override
    public void requestKeys(Object params)
    {
        Log.d(TAG, "requestKey");
        
        // A null params value gives a null id, which the empty check below rejects.
        this.mDeviceId = (String) params;
        
    	if (TextUtils.isEmpty(mBaseURL))
    	{
    		mMobileKeyListener.onKeyRequestFailed("Error, no server defined");
    	}
    	else if (TextUtils.isEmpty(mDeviceId))
        {
    		mMobileKeyListener.onKeyRequestFailed("Error, no device If defined");
        }
    	else if (TextUtils.isEmpty(mReservationNumber) || TextUtils.isEmpty(mRoomNumber) || (TextUtils.isEmpty(mLastName)))
        {
    		mMobileKeyListener.onKeyRequestFailed("Error, Guest details error");
        }
        else
        {
	        if (null == apiService)
	        {
	        	Retrofit retrofit = ApiClient.getClient(mBaseURL);
				if (null != retrofit)
					apiService = retrofit.create(ApiInterface.class);
	        }
	
	        if (null == apiService)
	        {
				mMobileKeyListener.onKeyRequestFailed("Network error");
	        }
	        else
	        {
				GuestDetails data = new GuestDetails();
				data.appDeviceUniqueId = mDeviceId;
				data.reservationNumber = mReservationNumber;
				data.roomNumber = mRoomNumber;
				data.lastName = mLastName;
				
				Log.d(TAG, "requestKey data = " + data.toString());
				
				Call<RequestKeyResponse> call = apiService.requestKey(data);
		        call.enqueue(new Callback<RequestKeyResponse>() 
				{
				    @Override
				    public void onResponse(Call<RequestKeyResponse> call, Response<RequestKeyResponse> response)
				    {
				        if (response != null && response.body() != null)
				        {
				        	String result = response.body().toString();
							
				        	Log.d(TAG, "requestKey response.body() = " + result);
				
							// A body with isValidRequest false falls through to the generic
							// failure below, the same as an error body.
							if (response.body().isValidRequest)
							{
				        		if (mobileKeys != null)
				        		{
				                    mobileKeys.endpointUpdate(MobileKeyManager.this);
				        		}
								
								return;
							}
				        }
				        // errorBody is set for non-2xx responses
				        else if (response != null && response.errorBody() != null)
				        {
							try 
							{
								String errorBody = response.errorBody().string();
								
								Log.d(TAG, "runRequestKey response.errorBody(): " + errorBody);
							} 
							catch (IOException e) 
							{
								e.printStackTrace();
							}
				        }
				        
				        //if execution fails
				        mMobileKeyListener.onKeyRequestFailed("Unknown error");
				    }
				
				    @Override
				    public void onFailure(Call<RequestKeyResponse> call, Throwable t)
				    {
				    	String errorReslt = "Failure Unknown error";
						// handle execution failures like no internet connectivity
				    	try
				    	{
				    		errorReslt = t.getMessage();
				    		
				    		Log.d(TAG, "runRequestKey onFailure: " + errorReslt);
						} 
				    	catch (Exception e)
				    	{
							e.printStackTrace();
						}

				    	mMobileKeyListener.onKeyRequestFailed(errorReslt);
				    }
				});
	        }
        }
    }

	/**
	 * Returns null when the SDK is not initialized or lists no keys. Otherwise it returns a list,
	 * possibly empty, of only those keys that have a card number, a begin date and an end date.
	 * The name field is never filled, and MobileKeysException is logged instead of thrown.
	 */
	@Override
	public ArrayList<MobileWalletKey> getMobileKeys()
	{
		Log.d(TAG, "getMobileKeys");
		ArrayList<MobileWalletKey> mKeys = null;
		try
		{
			if (mobileKeysFactory == null)
			{
				// The SDK singleton is fetched lazily so this works before initialize, but the
				// result stays null until the SDK is initialized.
				mobileKeysFactory = MobileKeysApi.getInstance();
			}

			if (mobileKeysFactory.isInitialized()) 
			{
	    		//Get MobileKeys instance
	    		mobileKeys = mobileKeysFactory.getMobileKeys();
	    		
	    		if ((mobileKeys != null) && (mobileKeys.listMobileKeys() != null) && (mobileKeys.listMobileKeys().size() > 0))
	    		{
					mKeys = new ArrayList<MobileWalletKey>();
					
	                for (MobileKey cred : mobileKeys.listMobileKeys())
	                {
	                	if ((cred != null) && (cred.getCardNumber() != null) && (cred.getBeginDate() != null) && (cred.getEndDate() != null) )
	                	{
		                	MobileWalletKey key = new MobileWalletKey();
		                	key.cardNumber = cred.getCardNumber();
		                	key.description = cred.getLabel();

		                	// getTime() yields the Date value stored in the key's date fields.
		                	key.beginDate = cred.getBeginDate().getTime();
		                	key.endDate = cred.getEndDate().getTime();
		                	
		                	mKeys.add(key);
	                	}
	                }
	    		}
			}
		}
		catch (MobileKeysException e)
		{
			e.printStackTrace();
		}
		
		return mKeys;
	}

	/**
	 * Asks the SDK to sync keys, with the result arriving through
	 * handleMobileKeysTransactionCompleted. It does nothing until mobileKeys has been obtained.
	 */
	@Override
	public void refreshKeys() 
	{
		Log.d(TAG, "refreshKeys");
		if (mobileKeys != null)
		{
            mobileKeys.endpointUpdate(MobileKeyManager.this);
		}
	}
	
	/**
	 * Starts BLE scanning and HCE. onLockAccessStarted means only that scanning began, and the
	 * unlock result arrives later through onReaderConnectionClosed or onReaderConnectionFailed.
	 * mobileKeysFactory must be set, because getScanConfiguration goes through it.
	 */
	@Override
	public void accessLock()
	{
		Log.d(TAG, "startScanning");
		// Replaces the configuration built in initialize with the one the controller currently
		// holds.
		scanConfiguration = getScanConfiguration();
        
        readerConnectionController = MobileKeysApi.getInstance().getReaderConnectionController();
        readerConnectionController.startScanning();
        readerConnectionController.enableHce();

	    mMobileKeyListener.onLockAccessStarted();
	}

	@Override
	public void cancelLockAccess() 
	{
		Log.d(TAG, "stopScanning");

		// Scanning is stopped only when the SDK is up, but the listener is told "Scan stopped" in
		// every case, including calls from onPause.
		if (mobileKeysFactory != null && mobileKeysFactory.isInitialized())
		{
			readerConnectionController =  MobileKeysApi.getInstance().getReaderConnectionController();
	        readerConnectionController.stopScanning();
	        readerConnectionController.disableHce();
		}

	    mMobileKeyListener.onLockAccessFailed("Scan stopped");
	}

	/**
	 * Runs only when isReady finds a usable key, then deactivates every key the SDK lists,
	 * including keys that getMobileKeys filters out. A MobileKeysException ends the loop at that
	 * key.
	 */
	@Override
	public void revokeKeys()
	{
		Log.d(TAG, "deactivateMobileKeys");
		if (isReady())
		{
			try
			{
				//Get MobileKeys instance
				MobileKeys mobileKeys = mobileKeysFactory.getMobileKeys();

				// deactivate every key
				for (MobileKey cred : mobileKeys.listMobileKeys()) {
					mobileKeys.deactivateKey(cred);
				}
			}
			catch (MobileKeysException e)
			{
				e.printStackTrace();
			}
		}
	}
	
    @Override
	public void onDestroy() 
	{
	}

	@Override
	public ReaderConnectionController getReaderConnectionController() 
	{
		Log.d(TAG, "getReaderConnectionController");
		// Requires mobileKeysFactory to have been set by initialize or getMobileKeys.
		return mobileKeysFactory.getReaderConnectionController();
	}

	@Override
	public ScanConfiguration getScanConfiguration() 
	{
		Log.d(TAG, "getScanConfiguration");
		return getReaderConnectionController().getScanConfiguration();
	}

	@Override
	public void onStartUpComplete()
	{
		Log.d(TAG, "onStartUpComplete");
	}

	@Override
	public void onEndpointSetUpComplete() 
	{
		Log.d(TAG, "onEndpointSetUpComplete");
		// Completion of endpoint setup is reported to the listener as device initialization
		// completed.
		mMobileKeyListener.onDeviceInitializationCompleted(null);
	}
	
	@Override
	public void endpointNotPersonalized() 
	{
		Log.d(TAG, "endpointNotPersonalized");
	}

	@Override
	public boolean isEndpointSetUpComplete() 
	{
		Log.d(TAG, "isEndpointSetUpComplete");
		return false;
	}

	/**
	 * Shared completion callback for applicationStartup, endpointSetup and endpointUpdate, which
	 * all receive this instance. The outcome is read from SDK state, not from which call finished.
	 * After register, setup is complete with zero keys, so onRegistrationCompleted fires. After
	 * requestKeys, one or more keys give onKeyRequestCompleted. Before any setup, the result is
	 * onDeviceInitializationCompleted.
	 */
	public void handleMobileKeysTransactionCompleted()
	{
		Log.d(TAG, "handleMobileKeysTransactionCompleted");
		
		try
		{
            if ((mobileKeys != null))
            {
	            if (mobileKeys.isEndpointSetupComplete())
	            {
	            	//fully initialized with all keys
	            	if ((mobileKeys.listMobileKeys() != null) && (mobileKeys.listMobileKeys().size() > 0))
	            	{
	            		mMobileKeyListener.onKeyRequestCompleted(getMobileKeys());
	            	}
	            	else
                	{
            			mMobileKeyListener.onRegistrationCompleted(mDeviceId);
                	}
	            }
	            else
	            {
	            	mMobileKeyListener.onDeviceInitializationCompleted(null);
	            }

	            return;
            }
		}
		catch (MobileKeysException exception)
		{
			Log.e(TAG, "Application startup failed", exception);
		}
		
		// Reached only when mobileKeys is null or a MobileKeysException was thrown.
		mMobileKeyListener.onDeviceInitializationFailed("Unknown error");
	}

	/**
	 * Failure path of the same three SDK operations. The SDK's cause message reaches the listener
	 * as an initialization failure, even when setup or update was the call that failed.
	 */
	public void handleMobileKeysTransactionFailed(final MobileKeysException e)
	{
        Log.e(TAG, "Application startup failed: " + e.getErrorCode(), e);
		mMobileKeyListener.onDeviceInitializationFailed(e.getCauseMessage());
	}

	public void onHceSessionOpened()
	{
		Log.d(TAG, "onHceSessionOpened");
	}	

	public void onHceSessionClosed(int closeReason) 
	{
		Log.d(TAG, "onHceSessionClosed");
	}

	public void onHceSessionInfo(HceConnectionEvent.HceConnectionInfoType hceConnectionInfoType) 
	{
	}

	public void onReaderConnectionOpened(Reader reader, OpeningType openingType)
	{
		Log.d(TAG, "onReaderConnectionOpened");
	}

	public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult)
	{
		Log.d(TAG, "onReaderConnectionClosed");
		try 
		{
			// Success is decided by comparing status names. Any other status name is passed to the
			// listener, and an exception such as a null result becomes "Unknown error".
			if (openingResult.getOpeningStatus().toString().equals(OpeningStatus.SUCCESS.toString()))
			{
			    mMobileKeyListener.onLockAccessGranted();
			}
			else
			{
		        mMobileKeyListener.onLockAccessFailed(openingResult.getOpeningStatus().toString());
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
	        mMobileKeyListener.onLockAccessFailed("Unknown error");
		}
	}

	@Override
	public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus)
	{
		Log.d(TAG, "onReaderConnectionFailed");
		// The specific openingStatus is not passed on, so the listener always receives "Unknown
		// error".
		mMobileKeyListener.onLockAccessFailed("Unknown error");
	}
}
