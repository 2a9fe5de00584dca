/*
 * Holds one request to the TSM service and runs it in execute(), which negotiates a session key
 * with the service before doing any other work. The three constructors fill only the fields a kind
 * of request reads, and requestType then selects the path: 1000 goes to the keyboard call j0, 0 to
 * 46 each cast params and call one addon method, and any other value does nothing after the key
 * setup. Cases 1, 2, 4 and 5 are carried out inline under the addon lock: each field is copied
 * through s, the service is called directly, and the callback is recorded under a per-type
 * counter. Binder failures surface as a RemoteException, and every other outcome is returned as an
 * int code.
 */
package app.tsm.bridge;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.unionpay.tsmservice.AppID;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.ITsmService;
import com.unionpay.tsmservice.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.UPTsmAddon;
import com.unionpay.tsmservice.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.request.ActivateVendorPayRequestParams;
import com.unionpay.tsmservice.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.request.AppDataUpdateRequestParams;
import com.unionpay.tsmservice.request.AppDeleteRequestParams;
import com.unionpay.tsmservice.request.AppDownloadApplyRequestParams;
import com.unionpay.tsmservice.request.AppDownloadRequestParams;
import com.unionpay.tsmservice.request.AppLockRequestParams;
import com.unionpay.tsmservice.request.AppUnlockRequestParams;
import com.unionpay.tsmservice.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.request.CheckSSamsungPayRequestParams;
import com.unionpay.tsmservice.request.CloseChannelRequestParams;
import com.unionpay.tsmservice.request.ECashTopUpRequestParams;
import com.unionpay.tsmservice.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.request.ExecuteCmdRequestParams;
import com.unionpay.tsmservice.request.GetAccountBalanceRequestParams;
import com.unionpay.tsmservice.request.GetAccountInfoRequestParams;
import com.unionpay.tsmservice.request.GetAppDetailRequestParams;
import com.unionpay.tsmservice.request.GetAppListRequestParams;
import com.unionpay.tsmservice.request.GetAppStatusRequestParams;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoBySpayRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoRequestParams;
import com.unionpay.tsmservice.request.GetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;
import com.unionpay.tsmservice.request.GetSeAppListRequestParams;
import com.unionpay.tsmservice.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.request.GetTransElementsRequestParams;
import com.unionpay.tsmservice.request.GetTransRecordRequestParams;
import com.unionpay.tsmservice.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.HideAppApplyRequestParams;
import com.unionpay.tsmservice.request.InitRequestParams;
import com.unionpay.tsmservice.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.request.OpenChannelRequestParams;
import com.unionpay.tsmservice.request.PreDownloadRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.RequestParams;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SendCustomDataRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;
import com.unionpay.tsmservice.request.UniteRequestParams;
import com.unionpay.tsmservice.utils.IUPJniInterface;

public class RequestTask {
	/**
	 * Selects the branch in execute(). The default -1 matches no case, so such a task would still
	 * run the key exchange and then return 0.
	 */
	public int requestType = -1;
	public UPTsmAddon addon;
	/**
	 * Cast in execute() to the params class of the chosen case. A params object of the wrong class
	 * throws ClassCastException at that cast.
	 */
	public RequestParams params;
	public ITsmCallback callback;
	/**
	 * Read only by cases 16, 17, 18, 25, 38 and 40. The four-argument constructor sets it to null.
	 */
	public ITsmProgressCallback progressCallback;
	/**
	 * keyboardCallback and context are set only by the keyboard constructor and are read only on
	 * the requestType 1000 path.
	 */
	public OnSafetyKeyboardCallback keyboardCallback;
	public Context context;
	/**
	 * Read by case 33, which passes it to y, and by the 1000 path. The first two constructors
	 * leave it at 0.
	 */
	public int flags;

	/**
	 * General constructor. keyboardCallback, context and flags keep their defaults.
	 */
	public RequestTask(UPTsmAddon addon, int requestType, RequestParams params,
			ITsmCallback callback, ITsmProgressCallback progressCallback) {
		this.addon = addon;
		this.requestType = requestType;
		this.params = params;
		this.callback = callback;
		this.progressCallback = progressCallback;
	}

	/**
	 * Same as the five-argument form with progressCallback null, for cases that never read it.
	 */
	public RequestTask(UPTsmAddon addon, int requestType, RequestParams params,
			ITsmCallback callback) {
		this.addon = addon;
		this.requestType = requestType;
		this.params = params;
		this.callback = callback;
		this.progressCallback = null;
	}

	/**
	 * Keyboard constructor. It leaves callback and progressCallback null, so it fits types that
	 * don't pass callback on, such as 1000 and 32 to 34.
	 */
	public RequestTask(UPTsmAddon addon, int requestType,
			SafetyKeyboardRequestParams params, int flags,
			OnSafetyKeyboardCallback callback, Context context) {
		this.addon = addon;
		this.requestType = requestType;
		this.flags = flags;
		this.params = params;
		this.keyboardCallback = callback;
		this.context = context;
	}

	/**
	 * 执行请求
	 * 
	 * @throws RemoteException
	 */
	public int execute() throws RemoteException {
		// Stays 0 when requestType is neither 1000 nor a case in the switch.
		int requestRet = 0;
		// 执行请求前先与服务交换会话密钥
		String[] keyHolder = new String[1];
		// keyHolder is a one-slot out parameter. getPubKey fills it with the service's key string,
		// and exchangeKey then overwrites it with the reply that dMG consumes.
		int ret;
		// Gives -8 when addon.v() is false and -1 when c is null, as it is after
		// onServiceDisconnected or before any connection. Otherwise it takes getPubKey's code, and
		// any nonzero code is returned before the JNI helpers run.
		if (!this.addon.v()) {
			ret = -8;
		} else {
			ITsmService service = this.addon.c;
			if (service != null) {
				try {
					ret = service.getPubKey(1000, keyHolder);
				} catch (Exception e) {
					e.printStackTrace();
					throw new RemoteException();
				}
			} else {
				ret = -1;
			}
		}
		if (ret != 0) {
			return ret;
		}
		// The getPubKey string and mSK() go through IUPJniInterface.rER. A null or empty result
		// gives -3 without calling exchangeKey.
		String encryptedKey = IUPJniInterface.rER(keyHolder[0], IUPJniInterface.mSK());
		if (TextUtils.isEmpty(encryptedKey)) {
			ret = -3;
		} else if (!this.addon.v()) {
			ret = -8;
		} else {
			// c is read again instead of reusing the earlier local, so if onServiceDisconnected
			// cleared it between the two binder calls this gives -1 instead of calling a stale
			// proxy.
			ITsmService service = this.addon.c;
			if (service != null) {
				try {
					ret = service.exchangeKey(encryptedKey, keyHolder);
				} catch (Exception e) {
					e.printStackTrace();
					throw new RemoteException();
				}
			} else {
				ret = -1;
			}
		}
		if (ret != 0) {
			return ret;
		}
		// dMG combines the exchangeKey reply with addon.e to form the session key. sSK installs
		// it, and uSKT registers it under the package name only when a holds a Context.
		String sessionKey = IUPJniInterface.dMG(keyHolder[0], this.addon.e);
		IUPJniInterface.sSK(sessionKey);
		Context addonContext = this.addon.a;
		// Only uSKT is guarded against a null a. Cases 1, 2, 4 and 5 call a.getPackageName()
		// directly, so they need a non-null a.
		if (addonContext != null) {
			IUPJniInterface.uSKT(addonContext.getPackageName(), sessionKey);
		}
		// Every type, 1000 included, reaches this point only after both key steps returned 0.
		if (this.requestType != 1000) {
				switch (this.requestType) {
				// Like most cases, case 0 only casts and forwards. Z here is the addon method
				// taking InitRequestParams.
				case 0:
					InitRequestParams mInitParams = (InitRequestParams) this.params;
					requestRet = this.addon.Z(mInitParams, this.callback);
					break;

				case 1: {
					GetAssociatedAppRequestParams mGetAssociatedAppRequestParams = (GetAssociatedAppRequestParams) this.params;
					// The whole case runs under the addon lock, the same monitor
					// ConnectionEventHandler takes, so listener notification waits until this case
					// is done.
					synchronized (this.addon) {
						// The order of checks fixes the code returned. Missing params or callback,
						// or an empty encryptPan, give -3; then v() false gives -8; then a null
						// service gives -1.
						if (mGetAssociatedAppRequestParams == null || this.callback == null) {
							return -3;
						}
						String encryptPan = mGetAssociatedAppRequestParams.getEncryptPan();
						if (TextUtils.isEmpty(encryptPan)) {
							return -3;
						}
						if (!this.addon.v()) {
							return -8;
						}
						ITsmService service = this.addon.c;
						if (service == null) {
							return -1;
						}
						// When UPTsmAddon.i accepts the package name, the fields go into a fresh
						// params object, each passed through s, and are sent straight to the
						// service. Otherwise the static UPTsmAddon.a handles the raw params.
						if (UPTsmAddon.i(this.addon.a.getPackageName())) {
							GetAssociatedAppRequestParams encrypted = new GetAssociatedAppRequestParams();
							String reserve = mGetAssociatedAppRequestParams.getReserve();
							// When f is set, reserve first passes through G and then H, and only
							// then is checked for emptiness and given to s.
							if (this.addon.f) {
								reserve = this.addon.H(UPTsmAddon.G(reserve));
							}
							if (!TextUtils.isEmpty(reserve)) {
								encrypted.setReserve(this.addon.s(reserve));
							}
							// encryptPan is known to be non-empty from the earlier check, so the
							// copy always carries it.
							encrypted.setEncryptPan(this.addon.s(encryptPan));
							try {
								// The reply object b gets type 1 and the current X[1]. X[1] itself
								// advances only after a 0 result.
								requestRet = service.getAssociatedApp(encrypted,
										this.addon.new b(1, this.addon.X[1], (byte) 0));
							} catch (Exception e) {
								e.printStackTrace();
								throw new RemoteException();
							}
							// -2 is the only code that drops to the fallback below. On 0, the
							// callback goes into h keyed by the old X[1] as a string, and then
							// X[1] increments. For example, with X[1] at 7, b receives 7, the
							// callback is stored under "7", and X[1] becomes 8. Any other code is
							// returned as is.
							if (requestRet != -2) {
								if (requestRet == 0) {
									this.addon.h.put(String.valueOf(this.addon.X[1]++), this.callback);
								}
								return requestRet;
							}
						}
						// Reached when i rejects the package name or the service returned -2. It
						// uses the raw params with type 1.
						requestRet = UPTsmAddon.a(1, mGetAssociatedAppRequestParams,
								this.callback);
					}
					break;
				}

				case 2: {
					// Same pattern as case 1 with type 2, map j and counter X[2]. There is no
					// required field, and reserve and keyword are passed through s only when
					// non-empty.
					GetAppListRequestParams mGetAppListRequestParams = (GetAppListRequestParams) this.params;
					synchronized (this.addon) {
						if (mGetAppListRequestParams == null || this.callback == null) {
							return -3;
						}
						if (!this.addon.v()) {
							return -8;
						}
						ITsmService service = this.addon.c;
						if (service == null) {
							return -1;
						}
						if (UPTsmAddon.i(this.addon.a.getPackageName())) {
							GetAppListRequestParams encrypted = new GetAppListRequestParams();
							String reserve = mGetAppListRequestParams.getReserve();
							String keyword = mGetAppListRequestParams.getKeyword();
							String[] status = mGetAppListRequestParams.getStatus();
							if (!TextUtils.isEmpty(reserve)) {
								encrypted.setReserve(this.addon.s(reserve));
							}
							if (!TextUtils.isEmpty(keyword)) {
								encrypted.setKeyword(this.addon.s(keyword));
							}
							// status keeps its length and positions. Each non-empty entry is
							// replaced by its s result, and empty or null entries become null:
							// {"A", "", null} gives {s("A"), null, null}. A null status array
							// leaves the field unset.
							if (status != null) {
								int length = status.length;
								String[] encryptedStatus = new String[length];
								for (int index = 0; index < length; index++) {
									if (!TextUtils.isEmpty(status[index])) {
										encryptedStatus[index] = this.addon.s(status[index]);
									}
								}
								encrypted.setStatus(encryptedStatus);
							}
							try {
								requestRet = service.getAppList(encrypted,
										this.addon.new b(2, this.addon.X[2], (byte) 0));
							} catch (Exception e) {
								e.printStackTrace();
								throw new RemoteException();
							}
							// Same result handling as case 1: -2 falls back, and 0 stores the
							// callback in j under the X[2] value from before the increment.
							if (requestRet != -2) {
								if (requestRet == 0) {
									this.addon.j.put(String.valueOf(this.addon.X[2]++), this.callback);
								}
								return requestRet;
							}
						}
						requestRet = UPTsmAddon.a(2, mGetAppListRequestParams,
								this.callback);
					}
					break;
				}

				case 3:
					// Case 3 and the later cases only cast params and call a single addon method.
					// Any checks or error codes come from that method.
					GetSeAppListRequestParams mGetSeAppListRequestParams = (GetSeAppListRequestParams) this.params;
					requestRet = this.addon.Q(mGetSeAppListRequestParams,
							this.callback);
					break;

				case 4: {
					// Same pattern with type 4, map l and counter X[4]. reserve, the AppID parts
					// and transType are each passed through s when present.
					GetAppDetailRequestParams mGetAppDetailRequestParams = (GetAppDetailRequestParams) this.params;
					synchronized (this.addon) {
						if (mGetAppDetailRequestParams == null || this.callback == null) {
							return -3;
						}
						if (!this.addon.v()) {
							return -8;
						}
						ITsmService service = this.addon.c;
						if (service == null) {
							return -1;
						}
						if (UPTsmAddon.i(this.addon.a.getPackageName())) {
							GetAppDetailRequestParams encrypted = new GetAppDetailRequestParams();
							String reserve = mGetAppDetailRequestParams.getReserve();
							AppID appID = mGetAppDetailRequestParams.getAppID();
							String transType = mGetAppDetailRequestParams.getTransType();
							if (!TextUtils.isEmpty(reserve)) {
								encrypted.setReserve(this.addon.s(reserve));
							}
							// The AppID is copied only when both aid and version are non-empty. If
							// either is empty, the copy carries no AppID at all rather than a
							// half-filled one.
							if (appID != null) {
								String appAid = appID.getAppAid();
								String appVersion = appID.getAppVersion();
								if (!TextUtils.isEmpty(appAid) && !TextUtils.isEmpty(appVersion)) {
									encrypted.setAppID(new AppID(this.addon.s(appAid), this.addon.s(appVersion)));
								}
							}
							if (!TextUtils.isEmpty(transType)) {
								encrypted.setTransType(this.addon.s(transType));
							}
							try {
								requestRet = service.getAppDetail(encrypted,
										this.addon.new b(4, this.addon.X[4], (byte) 0));
							} catch (Exception e) {
								e.printStackTrace();
								throw new RemoteException();
							}
							if (requestRet != -2) {
								if (requestRet == 0) {
									// A 0 result stores the callback under the X[4] value from
									// before the increment, so the next case-4 request gets a new
									// key.
									this.addon.l.put(String.valueOf(this.addon.X[4]++), this.callback);
								}
								return requestRet;
							}
						}
						requestRet = UPTsmAddon.a(4, mGetAppDetailRequestParams,
								this.callback);
					}
					break;
				}

				case 5: {
					// Same as case 4 without transType, using type 5, map k and counter X[5].
					GetAppStatusRequestParams mGetAppStatusRequestParams = (GetAppStatusRequestParams) this.params;
					synchronized (this.addon) {
						if (mGetAppStatusRequestParams == null || this.callback == null) {
							return -3;
						}
						if (!this.addon.v()) {
							return -8;
						}
						ITsmService service = this.addon.c;
						if (service == null) {
							return -1;
						}
						if (UPTsmAddon.i(this.addon.a.getPackageName())) {
							GetAppStatusRequestParams encrypted = new GetAppStatusRequestParams();
							String reserve = mGetAppStatusRequestParams.getReserve();
							AppID appID = mGetAppStatusRequestParams.getAppID();
							if (!TextUtils.isEmpty(reserve)) {
								encrypted.setReserve(this.addon.s(reserve));
							}
							if (appID != null) {
								String appAid = appID.getAppAid();
								String appVersion = appID.getAppVersion();
								if (!TextUtils.isEmpty(appAid) && !TextUtils.isEmpty(appVersion)) {
									encrypted.setAppID(new AppID(this.addon.s(appAid), this.addon.s(appVersion)));
								}
							}
							try {
								requestRet = service.getAppStatus(encrypted,
										this.addon.new b(5, this.addon.X[5], (byte) 0));
							} catch (Exception e) {
								e.printStackTrace();
								throw new RemoteException();
							}
							// As in the other inline cases, -2 drops to UPTsmAddon.a with type 5,
							// and any other code is returned immediately.
							if (requestRet != -2) {
								if (requestRet == 0) {
									this.addon.k.put(String.valueOf(this.addon.X[5]++), this.callback);
								}
								return requestRet;
							}
						}
						requestRet = UPTsmAddon.a(5, mGetAppStatusRequestParams,
								this.callback);
					}
					break;
				}

				case 6:
					GetCardInfoRequestParams mGetCardInfoRequestParams = (GetCardInfoRequestParams) this.params;
					requestRet = this.addon.K(mGetCardInfoRequestParams,
							this.callback);
					break;

				case 7:
					GetAccountInfoRequestParams mGetAccountInfoRequestParams = (GetAccountInfoRequestParams) this.params;
					requestRet = this.addon.J(mGetAccountInfoRequestParams,
							this.callback);
					break;

				case 8:
					GetAccountBalanceRequestParams mGetAccountBalanceRequestParams = (GetAccountBalanceRequestParams) this.params;
					requestRet = this.addon.I(mGetAccountBalanceRequestParams,
							this.callback);
					break;

				case 9:
					GetTransElementsRequestParams mGetTransElementsRequestParams = (GetTransElementsRequestParams) this.params;
					requestRet = this.addon.T(mGetTransElementsRequestParams,
							this.callback);
					break;

				case 10:
					GetTransRecordRequestParams mGetTransRecordRequestParams = (GetTransRecordRequestParams) this.params;
					requestRet = this.addon.U(mGetTransRecordRequestParams,
							this.callback);
					break;

				case 11:
					GetSMSAuthCodeRequestParams mGetSMSAuthCodeRequestParams = (GetSMSAuthCodeRequestParams) this.params;
					requestRet = this.addon.R(mGetSMSAuthCodeRequestParams,
							this.callback);
					break;

				case 12:
					GetSeIdRequestParams mGetSeIdRequestParams = (GetSeIdRequestParams) this.params;
					requestRet = this.addon.S(mGetSeIdRequestParams,
							this.callback);
					break;

				case 13:
					GetDefaultCardRequestParams mGetDefaultCardRequestParams = (GetDefaultCardRequestParams) this.params;
					requestRet = this.addon.M(mGetDefaultCardRequestParams,
							this.callback);
					break;

				case 14:
					SetDefaultCardRequestParams mSetDefaultCardRequestParams = (SetDefaultCardRequestParams) this.params;
					requestRet = this.addon.g0(mSetDefaultCardRequestParams,
							this.callback);
					break;
				case 15:
					AppDownloadApplyRequestParams mAppDownloadApplyRequestParams = (AppDownloadApplyRequestParams) this.params;
					requestRet = this.addon.p(mAppDownloadApplyRequestParams,
							this.callback);
					break;
				case 16:
					AppDownloadRequestParams mAppDownloadRequestParams = (AppDownloadRequestParams) this.params;
					// Cases 16, 17, 18, 25, 38 and 40 also pass progressCallback, so a task built
					// with the four-argument constructor hands them null.
					requestRet = this.addon.o(mAppDownloadRequestParams,
							this.callback, this.progressCallback);
					break;
				case 17:
					AppDeleteRequestParams mAppDeleteRequestParams = (AppDeleteRequestParams) this.params;
					requestRet = this.addon.n(mAppDeleteRequestParams,
							this.callback, this.progressCallback);
					break;
				case 18:
					AppDataUpdateRequestParams mAppDataUpdateRequestParams = (AppDataUpdateRequestParams) this.params;
					requestRet = this.addon.m(mAppDataUpdateRequestParams,
							this.callback, this.progressCallback);
					break;
				case 19:
					ECashTopUpRequestParams mECashTopUpRequestParams = (ECashTopUpRequestParams) this.params;
					requestRet = this.addon.D(mECashTopUpRequestParams,
							this.callback);
					break;

				case 20:
					OpenChannelRequestParams mOpenChannelRequestParams = (OpenChannelRequestParams) this.params;
					requestRet = this.addon.b0(mOpenChannelRequestParams,
							this.callback);
					break;

				case 21:
					CloseChannelRequestParams mCloseChannelRequestParams = (CloseChannelRequestParams) this.params;
					requestRet = this.addon.z(mCloseChannelRequestParams,
							this.callback);
					break;

				case 22:
					SendApduRequestParams mSendApduRequestParams = (SendApduRequestParams) this.params;
					requestRet = this.addon.e0(mSendApduRequestParams,
							this.callback);
					break;
				case 23:
					EncryptDataRequestParams mEncryptDataRequestParams = (EncryptDataRequestParams) this.params;
					requestRet = this.addon.E(mEncryptDataRequestParams,
							this.callback);
					break;
				case 24:
					HideAppApplyRequestParams mHideAppApplyRequestParams = (HideAppApplyRequestParams) this.params;
					requestRet = this.addon.X(mHideAppApplyRequestParams,
							this.callback);
					break;
				case 25:
					ExecuteCmdRequestParams mExecuteCmdRequestParams = (ExecuteCmdRequestParams) this.params;
					requestRet = this.addon.F(mExecuteCmdRequestParams,
							this.callback, this.progressCallback);
					break;
				case 26:
					AppLockRequestParams mAppLockRequestParams = (AppLockRequestParams) this.params;
					requestRet = this.addon.q(mAppLockRequestParams,
							this.callback);
					break;
				case 27:
					AppUnlockRequestParams mAppUnlockRequestParams = (AppUnlockRequestParams) this.params;
					requestRet = this.addon.r(mAppUnlockRequestParams,
							this.callback);
					break;
				case 28:
					GetCardInfoBySpayRequestParams mGetCardInfoBySpayParams = (GetCardInfoBySpayRequestParams) this.params;
					requestRet = this.addon.L(mGetCardInfoBySpayParams,
							this.callback);
					break;
				case 29:
					CheckSSamsungPayRequestParams mCheckSSamsungPayParams = (CheckSSamsungPayRequestParams) this.params;
					requestRet = this.addon.x(mCheckSSamsungPayParams,
							this.callback);
					break;
				case 30:
					SetSamsungDefWalletRequestParams mSetSamsungDefWalletParams = (SetSamsungDefWalletRequestParams) this.params;
					requestRet = this.addon.i0(mSetSamsungDefWalletParams,
							this.callback);
					break;
				case 31:
					GetEncryptDataRequestParams mGetEncryptDataRequestParams = (GetEncryptDataRequestParams) this.params;
					requestRet = this.addon.N(mGetEncryptDataRequestParams,
							this.callback);
					break;
				case 32:
					SafetyKeyboardRequestParams mSafetyKeyboardRequestParams = (SafetyKeyboardRequestParams) this.params;
					// Case 32 passes only params. callback is not forwarded.
					requestRet = this.addon.h0(mSafetyKeyboardRequestParams);
					break;
				case 33:
					// Case 33 ignores params and uses only flags.
					requestRet = this.addon.y(this.flags);
					break;
				case 34:
					// Case 34 reads nothing from the task.
					requestRet = this.addon.Y();
					break;
				case 35:
					CardListStatusChangedRequestParams cardListStatusChangedRequestParams = (CardListStatusChangedRequestParams) this.params;
					requestRet = this.addon.w(cardListStatusChangedRequestParams,
							this.callback);
					break;
				case 36:
					GetVendorPayStatusRequestParams getVendorPayStatusRequestParams = (GetVendorPayStatusRequestParams) this.params;
					requestRet = this.addon.W(getVendorPayStatusRequestParams,
							this.callback);
					break;
				case 37:
					ActivateVendorPayRequestParams activateVendorPayRequestParams = (ActivateVendorPayRequestParams) this.params;
					requestRet = this.addon.k(activateVendorPayRequestParams,
							this.callback);
					break;
				case 38:
					AddCardToVendorPayRequestParams addCardToVendorPayRequestParams = (AddCardToVendorPayRequestParams) this.params;
					requestRet = this.addon.l(addCardToVendorPayRequestParams,
							this.callback, this.progressCallback);
					break;
				case 39:
					OnlinePaymentVerifyRequestParams onlinePaymentVerifyRequestParams = (OnlinePaymentVerifyRequestParams) this.params;
					requestRet = this.addon.a0(onlinePaymentVerifyRequestParams,
							this.callback);
					break;
				case 40:
					PreDownloadRequestParams preDownloadRequestParams = (PreDownloadRequestParams) this.params;
					requestRet = this.addon.c0(preDownloadRequestParams,
							this.callback, this.progressCallback);
					break;
				case 41:
					QueryVendorPayStatusRequestParams queryVendorPayStatusRequestParams = (QueryVendorPayStatusRequestParams) this.params;
					requestRet = this.addon
							.d0(queryVendorPayStatusRequestParams,
									this.callback);
					break;
				case 42:
					AcquireSEAppListRequestParams acquireSEAppListRequestParams = (AcquireSEAppListRequestParams) this.params;
					requestRet = this.addon.j(acquireSEAppListRequestParams,
							this.callback);
					break;
				case 43:
					GetTransactionDetailsRequestParams getTransactionDetailsRequestParams = (GetTransactionDetailsRequestParams) this.params;
					requestRet = this.addon.V(
							getTransactionDetailsRequestParams, this.callback);
					break;
				case 44:
					GetMessageDetailsRequestParams getMessageDetailsRequestParams = (GetMessageDetailsRequestParams) this.params;
					requestRet = this.addon.P(getMessageDetailsRequestParams, this.callback);
					break;
				case 45:
					SendCustomDataRequestParams sendCustomDataRequestParams = (SendCustomDataRequestParams) this.params;
					requestRet = this.addon.f0(sendCustomDataRequestParams, this.callback);
					break;
				case 46:
					UniteRequestParams uniteRequestParams = (UniteRequestParams) this.params;
					requestRet = this.addon.A(uniteRequestParams, this.callback);
					break;

				}
		} else {
			// requestType 1000 is the keyboard request from the third constructor. params must be
			// SafetyKeyboardRequestParams, and flags, keyboardCallback and context go to j0
			// together.
			SafetyKeyboardRequestParams keyboardParams = (SafetyKeyboardRequestParams) this.params;
			requestRet = this.addon.j0(keyboardParams,
					this.flags, this.keyboardCallback, this.context);
		}
		// Returns the code from the dispatched call, or 0 when requestType matched no case.
		return requestRet;
	}
}
