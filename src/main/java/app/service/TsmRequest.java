/*
 * Carries one request to the bound TSM service and runs it in execute(). Each call first does a
 * key exchange with the service, getPubKey and then exchangeKey, and installs the resulting
 * session key through IUPJniInterface. Only when both steps return 0 is the request dispatched by
 * requestType. Types 0 to 3 build an encoded copy of the reserve and other values, and fall back
 * to TsmServiceManager.fallbackRequest when the service package is incompatible or answers -2.
 * Types 0 to 2 also register the callback in a manager map under a counter-based id. Other types
 * hand off to manager methods. Failures in service calls surface as a RemoteException.
 */
package app.service;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.unionpay.tsmservice.mi.ITsmCallback;
import com.unionpay.tsmservice.mi.ITsmProgressCallback;
import com.unionpay.tsmservice.mi.ITsmService;
import com.unionpay.tsmservice.mi.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.mi.UPTsmAddon$b;
import com.unionpay.tsmservice.mi.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.mi.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.mi.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.mi.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.mi.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.mi.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.mi.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.InitRequestParams;
import com.unionpay.tsmservice.mi.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;
import com.unionpay.tsmservice.mi.request.PinRequestRequestParams;
import com.unionpay.tsmservice.mi.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.RequestParams;
import com.unionpay.tsmservice.mi.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.mi.utils.IUPJniInterface;

import java.util.ArrayList;

public class TsmRequest
{
	public TsmServiceManager manager; // 服务管理类
	public int requestType = -1; // 请求类型
	public RequestParams params; // 请求参数基类
	public ITsmCallback callback; // 请求回调
	/**
	 * Set only by the five-argument constructor; execute() forwards it only for type 16.
	 */
	public ITsmProgressCallback progressCallback;
	
    // SafetyUI
	public int keyboardMode;
	/**
	 * keyboardCallback and context are set only by the safety-keyboard constructor and read only
	 * for type 1000; keyboardMode is also read by type 4.
	 */
	public OnSafetyKeyboardCallback keyboardCallback;
	public Context context;

	/**
	 * 构造发起请求的请求接口
	 * @param manager
	 * @param requestType
	 * @param params
	 * @param callback
	 */
	public TsmRequest(TsmServiceManager manager, int requestType, RequestParams params, ITsmCallback callback) {
		this.manager = manager;
		this.requestType = requestType;
		this.params = params;
		this.callback = callback;
	}

	/**
	 * Same as the four-argument form plus a progress callback, which only type 16 passes on.
	 */
	public TsmRequest(TsmServiceManager manager, int requestType, RequestParams params, ITsmCallback callback, ITsmProgressCallback progressCallback) {
		this.manager = manager;
		this.requestType = requestType;
		this.params = params;
		this.callback = callback;
		this.progressCallback = progressCallback;
	}

	/**
	 * The callback stays null here, so types 0, 1 and 2 would return -3 for such a request; type
	 * 1000 reads keyboardMode, keyboardCallback and context instead.
	 */
	public TsmRequest(TsmServiceManager manager, int requestType, SafetyKeyboardRequestParams params, int keyboardMode, OnSafetyKeyboardCallback keyboardCallback, Context context) {
		this.manager = manager;
		this.requestType = requestType;
		this.keyboardMode = keyboardMode;
		this.params = params;
		this.keyboardCallback = keyboardCallback;
		this.context = context;
	}

	/**
	 * 发送请求接口
	 * @return 结果码
	 */
	public int execute() {
		// Any Throwable, including the bare RemoteException thrown when a service call fails, is
		// rethrown unchanged through sneakyThrow, so execute() declares no checked exception.
		try {
			// 密钥交换
			String[] pub = new String[1];
			// ret is the outcome for types 0 to 3 when they leave the switch. It stays -1 when the
			// service is null and becomes -3 when a plain break rejects the parameters.
			int ret = -1;
			ITsmService service = manager.tsmService;
			int pubKeyResult;
			// A null service, as left by onServiceDisconnected, gives -1 without any call.
			if (service != null) {
				try {
					// pub is a one-slot array passed to the service; pub[0] is what rER reads
					// next. The caught exception is replaced by a RemoteException without a cause.
					pubKeyResult = service.getPubKey(1000, pub);
				} catch (Exception e) {
					e.printStackTrace();
					throw new RemoteException();
				}
			} else {
				pubKeyResult = -1;
			}
			// A non-zero key-exchange code is returned as the request's result and the request
			// itself is never sent.
			if (pubKeyResult != 0) {
				return pubKeyResult;
			}
			int result = 0;
			// rER combines pub[0] with the value from mSK(); an empty result stops with -3 before
			// exchangeKey is called.
			String secureKey = IUPJniInterface.rER(pub[0], IUPJniInterface.mSK());
			int exchangeResult;
			if (TextUtils.isEmpty(secureKey)) {
				exchangeResult = -3;
			} else {
				service = manager.tsmService;
				if (service != null) {
					try {
						// The same pub array goes back to the service, and its slot 0 after this
						// call is what dMG reads.
						exchangeResult = service.exchangeKey(secureKey, pub);
					} catch (Exception e) {
						e.printStackTrace();
						throw new RemoteException();
					}
				} else {
					exchangeResult = -1;
				}
			}
			if (exchangeResult != 0) {
				return exchangeResult;
			}

			// The session key from dMG is stored with sSK and, only when the manager has a
			// context, also passed with the app's package name to uSKT.
			String sessKey = IUPJniInterface.dMG(pub[0]);
			IUPJniInterface.sSK(sessKey);
			Context managerContext = manager.context;
			if (managerContext != null) {
				IUPJniInterface.uSKT(managerContext.getPackageName(),
						sessKey);
			}

			// 发起请求
			if (requestType != 1000) {
				// Type 1000 skips this block. Inside it, "break request" keeps ret, while a plain
				// break leaves only the switch and so reaches the line that sets ret to -3.
				request: {
					switch(requestType) {
					case 0:
						{
							// A null initParams is accepted: no signature is sent and the reserve
							// starts empty. Only a null callback is rejected, with -3.
							InitRequestParams initParams = (InitRequestParams)params;
							// The manager lock keeps each callback map and its id counter
							// consistent with any other block that locks the same manager.
							synchronized (manager) {
								if (callback == null) {
									ret = -3;
								} else if (manager.tsmService != null) {
									// An incompatible service package skips the direct call and
									// goes straight to fallbackRequest.
									if (TsmServiceManager.isServiceCompatible(manager.context.getPackageName())) {
										// A fresh request object is filled, so the caller's params
										// are left unchanged; only non-empty values are sent, each
										// through encodeParam.
										InitRequestParams request = new InitRequestParams();
										String reserve = "";
										if (initParams != null) {
											reserve = initParams.getReserve();
											String signature = initParams.getSignature();
											if (!TextUtils.isEmpty(signature)) {
												request.setSignature(TsmServiceManager.encodeParam(signature));
											}
										}
										// When needsReserveWrap() is true, the reserve text is
										// parsed and rebuilt by the manager before it is encoded.
										if (manager.needsReserveWrap()) {
											reserve = manager.buildReserve(TsmServiceManager.parseReserve(reserve));
										}
										if (!TextUtils.isEmpty(reserve)) {
											request.setReserve(TsmServiceManager.encodeParam(reserve));
										}
										// The callback is stored under the current counter value,
										// and the post-increment passes that same value to
										// UPTsmAddon$b before advancing the counter. For example,
										// with callbackIds[0] = 5 the key is "5", 5 is passed and
										// the counter becomes 6.
										manager.initCallbacks.put(String.valueOf(manager.callbackIds[0]), callback);
										try {
											result = manager.tsmService.init(request, new UPTsmAddon$b(manager, 0, manager.callbackIds[0]++, (byte) 0));
										} catch (Exception e) {
											e.printStackTrace();
											throw new RemoteException();
										}
										// On a non-zero result the pre-decrement undoes the
										// increment and removes the same key: 6 goes back to 5 and
										// "5" is dropped.
										if (result != 0) {
											manager.initCallbacks.remove(String.valueOf(--manager.callbackIds[0]));
										}
										// Only -2 leads to the fallback; any other code, 0
										// included, is returned as it is.
										if (-2 != result) {
											return result;
										}
									}
									return TsmServiceManager.fallbackRequest(0, initParams, callback);
								}
								// Reached with ret = -3 for a null callback, or with ret still -1
								// for a null service.
								break request;
							}
						}
					case 1:
						{
							EncryptDataRequestParams encryptParams = (EncryptDataRequestParams)params;
							synchronized (manager) {
								// Both params and callback are required; if either is missing, the
								// plain break below gives -3.
								if (encryptParams != null && callback != null) {
									if (manager.tsmService != null) {
										if (TsmServiceManager.isServiceCompatible(manager.context.getPackageName())) {
											EncryptDataRequestParams request = new EncryptDataRequestParams();
											String reserve = encryptParams.getReserve();
											if (manager.needsReserveWrap()) {
												reserve = manager.buildReserve(TsmServiceManager.parseReserve(reserve));
											}
											if (!TextUtils.isEmpty(reserve)) {
												request.setReserve(TsmServiceManager.encodeParam(reserve));
											}
											// A null data list is simply not sent, but a non-null
											// empty list is rejected with -3. Empty strings inside
											// the list are dropped, so ["a", "", "b"] sends two
											// encoded items.
											ArrayList data = (ArrayList) encryptParams.getData();
											if (data != null) {
												int size = data.size();
												if (size == 0) {
													break;
												}
												ArrayList<String> encodedData = new ArrayList<>();
												for (int index = 0; index < size; index++) {
													String item = (String) data.get(index);
													if (!TextUtils.isEmpty(item)) {
														encodedData.add(TsmServiceManager.encodeParam(item));
													}
												}
												request.setData(encodedData);
											}
											// Same add-then-undo id scheme as type 0, using slot 1
											// of callbackIds and encryptDataCallbacks.
											manager.encryptDataCallbacks.put(String.valueOf(manager.callbackIds[1]), callback);
											try {
												ret = manager.tsmService.encryptData(request,
														new UPTsmAddon$b(manager, 1, manager.callbackIds[1]++, (byte) 0));
											} catch (Exception e) {
												e.printStackTrace();
												throw new RemoteException();
											}
											if (ret != 0) {
												manager.encryptDataCallbacks.remove(String.valueOf(--manager.callbackIds[1]));
											}
											// Both the direct result and the fallback result leave
											// through ret and "break request".
											if (-2 == ret) {
												ret = TsmServiceManager.fallbackRequest(1, encryptParams, callback);
											}
										} else {
											ret = TsmServiceManager.fallbackRequest(1, encryptParams, callback);
										}
									}
									// Also reached when the service is null, which leaves ret at
									// -1.
									break request;
								}
								break;
							}
						}
					case 2:
						{
							GetEncryptDataRequestParams getEncryptParams = (GetEncryptDataRequestParams)params;
							synchronized (manager) {
								if (callback != null && getEncryptParams != null) {
									int type = getEncryptParams.getType();
									String pan = getEncryptParams.getPan();
									// Only types 2000 and 2001 pass, and 2000 also needs a
									// non-empty pan. For example, 2001 with an empty pan proceeds,
									// while 2000 with an empty pan, or type 1999, gives -3.
									if (type >= 2000 && type <= 2001 && (type != 2000 || !TextUtils.isEmpty(pan))) {
										if (manager.tsmService != null) {
											if (TsmServiceManager.isServiceCompatible(manager.context.getPackageName())) {
												GetEncryptDataRequestParams request = new GetEncryptDataRequestParams();
												if (type == 2000) {
													request.setPan(TsmServiceManager.encodeParam(pan));
												}
												request.setType(type);
												String reserve = getEncryptParams.getReserve();
												if (manager.needsReserveWrap()) {
													reserve = manager.buildReserve(TsmServiceManager.parseReserve(reserve));
												}
												if (!TextUtils.isEmpty(reserve)) {
													request.setReserve(TsmServiceManager.encodeParam(reserve));
												}
												// Slot 2 of callbackIds with
												// getEncryptDataCallbacks, using the same
												// add-then-undo-on-failure scheme.
												manager.getEncryptDataCallbacks.put(String.valueOf(manager.callbackIds[2]), callback);
												try {
													ret = manager.tsmService.getEncryptData(request,
															new UPTsmAddon$b(manager, 2, manager.callbackIds[2]++, (byte) 0));
												} catch (Exception e) {
													e.printStackTrace();
													throw new RemoteException();
												}
												if (ret != 0) {
													manager.getEncryptDataCallbacks.remove(String.valueOf(--manager.callbackIds[2]));
												}
												// A result other than -2 leaves with ret. A result
												// of -2 and an incompatible service both reach the
												// fallback below.
												if (-2 != ret) {
													break request;
												}
											}
											ret = TsmServiceManager.fallbackRequest(2, getEncryptParams, callback);
										}
										// Reached with ret still -1 when the service is null.
										break request;
									}
								}
								break;
							}
						}
					case 3:
						{
							// Type 3 registers no callback and does not check the callback field.
							SafetyKeyboardRequestParams setSafetyKeyboardParams = (SafetyKeyboardRequestParams)params;
							synchronized (manager) {
								if (setSafetyKeyboardParams == null) {
									ret = -3;
								} else if (manager.tsmService != null) {
									if (TsmServiceManager.isServiceCompatible(manager.context.getPackageName())) {
										String reserve = setSafetyKeyboardParams.getReserve();
										if (manager.needsReserveWrap()) {
											reserve = manager.buildReserve(TsmServiceManager.parseReserve(reserve));
										}
										if (!TextUtils.isEmpty(reserve)) {
											// Unlike types 0 to 2, the encoded reserve is written
											// back into the caller's params object, and that
											// object is what both setSafetyKeyboardBitmap and the
											// fallback receive.
											setSafetyKeyboardParams.setReserve(TsmServiceManager.encodeParam(reserve));
										}
										try {
											result = manager.tsmService.setSafetyKeyboardBitmap(setSafetyKeyboardParams);
										} catch (Exception e) {
											e.printStackTrace();
											throw new RemoteException();
										}
										if (-2 != result) {
											return result;
										}
									}
									// fallbackRequest receives null in place of a callback for
									// this type.
									return TsmServiceManager.fallbackRequest(3, setSafetyKeyboardParams, null);
								}
								break request;
							}
						}
					// Types 4 to 18 call manager methods outside the manager lock and return their
					// result directly. Each cast assumes params matches the type; a non-null
					// params of another class throws ClassCastException.
					case 4:
						return manager.initPinKeyboard(this.keyboardMode);
					case 5:
						return manager.hideKeyboard();
					case 6:
						{
							AcquireSEAppListRequestParams seAppListParams = (AcquireSEAppListRequestParams) params;
							return manager.acquireSEAppList(seAppListParams, callback);
						}
					case 7:
						{
							CardListStatusChangedRequestParams cardListStatusChangedParams = (CardListStatusChangedRequestParams)params;
							return manager.onCardListStatusChanged(cardListStatusChangedParams, callback);
						}
					case 8:
						{
							QueryVendorPayStatusRequestParams queryVendorPayStatusRequestParams = (QueryVendorPayStatusRequestParams)params;
							return manager.queryVendorPayStatus(queryVendorPayStatusRequestParams, callback);
						}
					case 9:
						{
							GetVendorPayStatusRequestParams closeVendorPayStatusRequestParams = (GetVendorPayStatusRequestParams)params;
							return manager.closeVendorPay(closeVendorPayStatusRequestParams, callback);
						}
					case 10:
						{
							OnlinePaymentVerifyRequestParams opverifyRequest = (OnlinePaymentVerifyRequestParams)params;
							return manager.onlinePaymentVerify(opverifyRequest, callback);
						}
					case 11:
						{
							PinRequestRequestParams pinRequest = (PinRequestRequestParams)params;
							return manager.pinRequest(pinRequest, callback);
						}
					case 12:
						{
							PayResultNotifyRequestParams payResultNotifyRequestParams = (PayResultNotifyRequestParams)params;
							return manager.payResultNotify(payResultNotifyRequestParams, callback);
						}
					case 13:
						return manager.clearSafetyData();
					case 14:
						{
							GetVendorPayStatusRequestParams getVendorPayStatusRequestParams = (GetVendorPayStatusRequestParams)params;
							return manager.getVendorPayStatus(getVendorPayStatusRequestParams, callback);
						}
					case 15:
						{
							GetSeIdRequestParams getDevIdRequestParams = (GetSeIdRequestParams)params;
							return manager.getSeId(getDevIdRequestParams, callback);
						}
					case 16:
						{
							AddCardToVendorPayRequestParams addCardToMiPayRequestParams = (AddCardToVendorPayRequestParams)params;
							// The only request type that forwards progressCallback.
							return manager.addCardToVendorPay(addCardToMiPayRequestParams, callback, progressCallback);
						}
					case 17:
						{
							GetTransactionDetailsRequestParams getTransactionDetailRequestParams = (GetTransactionDetailsRequestParams)params;
							return manager.getTransactionDetails(getTransactionDetailRequestParams, callback);
						}
					case 18:
						{
							GetMessageDetailsRequestParams getMessageDetailRequestParams = (GetMessageDetailsRequestParams)params;
							return manager.getMessageDetails(getMessageDetailRequestParams, callback);
						}
					default:
						return result;
					}
					// 参数无效
					ret = -3;
				}
				// Reached after "break request", with ret kept, or after a plain break out of the
				// switch, in which case the preceding line has set ret to -3.
				result = ret;
			} else {
				// Type 1000 runs only after the key exchange succeeds, and uses the fields set by
				// the safety-keyboard constructor.
				result = manager.showSafetyKeyboard((SafetyKeyboardRequestParams)params, keyboardMode, keyboardCallback, context);
			}
			return result;
		} catch (Throwable thrown) {
			// sneakyThrow never returns; the throw keyword is there only so the method compiles.
			throw sneakyThrow(thrown);
		}
	}

	// 不声明受检异常地重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable is thrown as it is, while
		// the call site infers T as RuntimeException and needs no throws clause.
		throw (T) thrown;
	}
}
