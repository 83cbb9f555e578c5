/*
 * Runs the app's startup checks one after another, then opens MainActivity. After a 500 ms delay,
 * startCheck fills the tasks queue with JobState steps and calls onNextStep, which takes the first
 * step off the queue and runs its go* method. Each step, either directly or from a network or
 * permission callback, calls onNextStep again to move on. The service-status step is the
 * exception: it advances only through callInitData once the language bundle is present. Results
 * are shared through the fcmToken field, CommonData and SpConfig flags. A missing network, a
 * failed token fetch or failed init data shows a dialog that closes the app.
 */
package com.eldetia.discover.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zendelor.common.ComStr;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.eldetia.discover.MainActivity;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.fragment.HomeFragment;
import com.eldetia.discover.ui.vo.InitAppVO;
import com.eldetia.discover.ui.vo.MyPassRunVO;
import com.eldetia.discover.ui.vo.PopupInfoList;
import com.eldetia.discover.ui.vo.ResultMapVO;
import com.eldetia.discover.ui.vo.SignInVO;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SplashActivity extends CmBaseActivity {

	private final static String TAG = "SplashActivity";

	/**
	 * Each constant has one case in onNextStep. The order the steps run in comes from the add
	 * calls in startCheck, not from the order here.
	 */
	private enum JobState{
		CKS_NETWORK_STATUS,
		CKS_APP_SERVICE_STATUS,
		CKS_APP_VERSION_CHECK,
		CKS_APP_PERMISSION_CHECK,
		CKS_APP_AUTO_LOGIN,
		CKS_APP_PASS_CHECK,
		CKS_APP_SURVEY_CHECK,
		CKS_APP_POPUP_LIST,
		CKS_GO_MAIN,
	}


	private Activity activity = this;
	/**
	 * Queue of the steps still to run. onNextStep removes index 0, and finishApp empties it so a
	 * late callback finds nothing left to run.
	 */
	private List<JobState> tasks = new ArrayList<>();



	//결과 코드값
	private final int RES_OK			= 200;
	/**
	 * These codes are passed through ApiCallback.onResult. The go* steps compare only against
	 * RES_OK, so every other code counts as failure or nothing to show.
	 */
	private final int RES_ERROR			= 801;		// 인증 오류
	private final int ERR_DATA_FAIL   	= 802;		// 응답 데이터 이상
	private final int ERR_NET_FAILED  	= 803;		// 네트웍 오류
	private final int ERR_PARAMETERS  	= 804;		// 파라메터 입력값 이상
	private final int ERR_NOT_FOUND		= 805;		// 데이터 없음

	private final int ERR_LOGIN_FAIL	= 811;		// 로그인 실패



	@Override
	protected int getLayoutId() {
		return (R.layout.activity_splash);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//로딩 딜레이 먹이고 체크 시작
		Handler handler = new Handler(getMainLooper());
		// Posted to the main looper so startCheck, and the dialogs its steps may show, run on the
		// UI thread.
		handler.postDelayed(this::startCheck, 500);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e(TAG, ">>> onNewIntent");
	}


	private void clearJobStep() {
		tasks.clear();
	}


	private void finishApp() {
		clearJobStep();
		activity.finishAffinity();
	}


	/**
	 * 네트웍 상태 체크 (데이터망, wifi)
	 */
	private boolean checkNetworkState(Context context) {
		// Returns true only if an active network exists with known capabilities and a cellular or
		// Wi-Fi transport; any other transport, such as Ethernet, gives false.
		boolean connected = false;
		ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
		Network network = manager.getActiveNetwork();
		if (network == null) {
			return connected;
		}
		NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
		if (capabilities == null) {
			return connected;
		}
		if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
			connected = true;
		else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
			connected = true;

		return connected;
	}


	/**
	 * Set only when the token fetch succeeds. It stays null when push is declined, and is still
	 * sent as fcm_token by the login and survey calls.
	 */
	private String fcmToken;

	/**
	 * On success, stores the token both here and in CommonData, then continues with callInitData.
	 * On failure, shows a dialog whose OK button calls finishAffinity, so the remaining steps
	 * never run.
	 */
	public void initFirebaseMessage() {
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				fcmToken = task.getResult();
				Log.i(TAG, ">>> initFirebaseMessage() - FCM registration token: " + fcmToken);
				CommonData.setFcmToken(fcmToken);
				callInitData();

			}else {
				CmDialog.showDialog(getContext(), R.string.err_connect_fail, R.string.btn_ok, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishAffinity();
					}
				});
			}
		});
	}


	/**
	 * Sends mobileOS 2 plus the app version name and code. On a valid reply it copies the returned
	 * lists and the distribution info into CommonData, then ends the CKS_APP_SERVICE_STATUS step
	 * by calling onNextStep. Any error reply or failed call shows a message and closes the app
	 * instead.
	 */
	private void callInitData() {
		SmRetrofitMap map = new SmRetrofitMap(null);
		map.addParam("mobileOS", 2);
		map.addParam("appVer", AppUtil.getAppVersion(getContext()));
		map.addParam("appVerInt", AppUtil.getAppVerCode(getContext()).intValue());

		RetrofitUtils.initApp(map, new RetrofitCallbackListener<InitAppVO.Data>() {
			@Override
			public void onResponse(Response<InitAppVO.Data> response) {
				InitAppVO.Data result = response.body();
				if(result != null && result.isRetError() == false) {
					InitAppVO init = result.getData();
					// A reply that is not flagged as an error but has no data is still treated as
					// a response failure.
					if(init == null) {
						CmDialog.showDialog(getContext(), R.string.err_response_fail,
								(dialog, which) -> {
									finishAffinity();
								});
						return;
					}
					System.out.println("====================================");
					System.out.println("1 passTypeInfos = " + AppUtil.getListSize(init.getPassTypeInfos())); 		//커스텀아이템 내 Pass 타입
					System.out.println("2 codeInfos = " + AppUtil.getListSize(init.getCodeInfos())); 				//공통 코드 조회
					System.out.println("3 siteLangInfos = " + AppUtil.getListSize(init.getSitelangInfos())); 		//사이트별 사용 언어 코드 조회
					System.out.println("4 contryInfos = " + AppUtil.getListSize(init.getCountryInfos())); 		//국가 정보 조회
					System.out.println("5 appLangInfos = " + AppUtil.getListSize(init.getAppLangInfos())); 		//앱 사용 언어 코드 조회
					System.out.println("6 holidayApiInfos = " + AppUtil.getListSize(init.getHolidayApiInfos())); 	//API- 전세계 공휴일 정보 조회
					System.out.println("7 siteAppBannerInfos = " + AppUtil.getListSize(init.getSiteAppBannerInfos())); 	//앱 메인 배너 조회
					System.out.println("8 siteRecentTopNoticeInfos = " + AppUtil.getListSize(init.getSiteRecentTopNoticeInfos())); 	//최근 공지사항 조회
					System.out.println("====================================");
					String langType = SpConfig.getInstance().readLang_type();
					System.out.println(">>> langType(SpConfig): " + langType);

					CommonData.getInstance().setAppCodeInfos(init.getCodeInfos());																	//코드 목록 설정
					CommonData.getInstance().setAppCountryInfos(init.getCountryInfos());															//국가 코드 목록 설정
					CommonData.getInstance().setAppSitelangInfos(init.getSitelangInfos());															//사이트별 사용 언어 코드 목록 설정
					CommonData.getInstance().setAppLangInfos(init.getAppLangInfos());																//앱- 사용 언어 코드 목록 설정
					CommonData.getInstance().setAppBannerInfos(init.getSiteAppBannerInfos());														//앱 메인 배너 목록 설정
					CommonData.getInstance().setTopNoticeInfoa(init.getSiteRecentTopNoticeInfos());					//최근 공지사항 목록 설정

					CommonData.getInstance().setAppDistInfo(init.getAppDistInfo());

					//언어번들이 없으면 오류 안내 후 종료
					if(CommonData.getLangJson().getRoot() == null){
						CmDialog.showDialog(getContext(), R.string.err_response_fail,
								(dialog, which) -> {
									finishAffinity();
								});
					}else{
						onNextStep();
					}

				}else{
					showErrMessage(result, null,
							(dialog, which) -> {
								finishAffinity();
							});
				}
			}

			@Override
			public void onFailure(BaseResultVO error, Throwable throwable) {
				showErrMessage(error, throwable,
						(dialog, which) -> {
							finishAffinity();
						});
			}
		});

	}




	/**
	 * Lets the login, pass, survey and popup helpers report one result code back to their go* step
	 * once the request finishes.
	 */
	public interface ApiCallback {
		void onResult(int result);
	}


	//자동로그인 처리(회원정보 존재하고 ~~~ 기타기타-->추후 보완)
	private void callAutoLogin(ApiCallback callback) {
		// login_type 1 means email and 2 means SNS. Any other value, such as 0 on a first run,
		// reports ERR_PARAMETERS without making any request.
		final int login_type = SpConfig.getInstance().readLogin_type();
		final String login_id = SpConfig.getInstance().readLogin_id();
		final String login_pwd = SpConfig.getInstance().readLogin_pwd();

		if(login_type == 1){
			//이메일 이용한 로그인
			callEmailLogin(login_id, login_pwd, fcmToken, callback);

		}else if(login_type == 2){
			//SNS 로그인
			callSnsLogin(login_id, login_pwd, fcmToken, callback);

		}else{
			//처음 실행
			callback.onResult(ERR_PARAMETERS);	//되는대로...
			return;
		}
	}


	private void callEmailLogin(String email, String pwd, String fcmToken, ApiCallback callback) {
		SmRetrofitMap map = new SmRetrofitMap(this);
		map.addParam("email", email);
		map.addParam("password", pwd);
		map.addParam("fcm_token", fcmToken);
		callLoginData(1, map, callback);
	}


	/**
	 * callAutoLogin passes the stored password value here, and it is sent as snsId.
	 */
	private void callSnsLogin(String email, String snsId, String fcmToken, ApiCallback callback) {
		SmRetrofitMap map = new SmRetrofitMap(this);
		map.addParam("email", email);
		map.addParam("snsId", snsId);
		map.addParam("fcm_token", fcmToken);
		callLoginData(2, map, callback);
	}


	/**
	 * Reads the credential back from the map under "password" or "snsId", depending on loginType,
	 * so that saveUserInfo can store it after success. Both login types call emailSignIn, with
	 * loginType added as a string and the current language added too.
	 */
	private void callLoginData(int loginType, SmRetrofitMap map, ApiCallback callback) {

		String pwd, email;
		if(loginType == 1){
			email = map.getElementStr("email");
			pwd = map.getElementStr("password");
		}else{
			//sns
			email = map.getElementStr("email");
			pwd = map.getElementStr("snsId");
		}

		map.addParam("loginType", Integer.toString(loginType));
		map.addParam("lang", CommonData.getLangType());


		final String login_id = email;
		final String login_pwd = pwd;

		RetrofitUtils.emailSignIn(map, new RetrofitCallbackListener<SignInVO.Data>() {
			@Override
			public void onResponse(Response<SignInVO.Data> response) {
				SignInVO.Data result = response.body();
				if (result != null && result.isRetError() == false) {
					SignInVO signInVO = result.getData();
					// A non-error reply with no data is a login failure. The server message is
					// stored in SpConfig for later display.
					if(signInVO == null) {
						SpConfig.getInstance().writeLogin_msg(result.getMessage());
						callback.onResult(ERR_LOGIN_FAIL);
						return;
					}
					Log.i(">>> tokenType", signInVO.getTokenType());

					CommonData.setTokenInfo(signInVO);

					SpConfig.getInstance().saveUserInfo(loginType, login_id, login_pwd, signInVO);
					callback.onResult(RES_OK);

				}else {
					// When there is no body at all, the text "login error" is stored instead.
					SpConfig.getInstance().writeLogin_msg(result == null ? "login error" : result.getMessage());
					callback.onResult(ERR_LOGIN_FAIL);
				}
			}

			@Override
			public void onFailure(BaseResultVO error, Throwable throwable) {
				SpConfig.getInstance().writeLogin_msg(error == null ? "login error" : error.getMessage());
				// A failed call reports ERR_NET_FAILED rather than ERR_LOGIN_FAIL. goAppAutoLogin
				// handles both codes the same way.
				callback.onResult(ERR_NET_FAILED);
			}
		});
	}



	//팝업 리스트
	private void callApiPopupList(ApiCallback callback) {
		// Requests only the first page of popups, via ListParam.createCm(1).
		final int firstPageIndex = 1;

		ListParam listParam = ListParam.createCm(firstPageIndex);

		RetrofitUtils.popupInfo_list(new SmRetrofitParam<>(null, listParam), new RetrofitCallbackListener<PopupInfoList.Data>() {
			@Override
			public void onResponse(Response<PopupInfoList.Data> response) {
				PopupInfoList.Data result = response.body();
				if(result != null && result.isRetError() == false) {
					PopupInfoList popupList = result.getData();
					if(popupList == null){
						callback.onResult(ERR_DATA_FAIL);
						return;
					}

					// A null or empty list reports ERR_NOT_FOUND and leaves CommonData untouched.
					// Otherwise the list is stored and then read back before reporting RES_OK.
					if(popupList.getContent() == null || popupList.getContent().size() == 0){
						callback.onResult(ERR_NOT_FOUND);
						return;
					}
					CommonData.setPopupList(popupList.getContent());
					if(CommonData.getPopupList() != null && CommonData.getPopupList().size() > 0){
						callback.onResult(RES_OK);
					}else{
						callback.onResult(ERR_NOT_FOUND);
					}

				}else {
					callback.onResult(ERR_DATA_FAIL);
				}
			}

			@Override
			public void onFailure(BaseResultVO error, Throwable throwable) {
				callback.onResult(ERR_NET_FAILED);
			}
		});
	}


	//만보기 패스 조회
	private void callRunPassCount(ApiCallback callback) {
		RetrofitUtils.myPass_run(new SmRetrofitData(), new RetrofitCallbackListener<MyPassRunVO.Data>() {
			@Override
			public void onResponse(Response<MyPassRunVO.Data> response) {
				MyPassRunVO.Data result = response.body();
				if(result != null && result.isRetError() == false) {
					MyPassRunVO run = result.getData();
					if(run == null) {
						callback.onResult(ERR_DATA_FAIL);
						return;
					}
					// Ticket info is stored before the count is judged. It uses HomeFragment's
					// context when one exists, otherwise this activity's.
					CommonData.setTicketInfos(run.getTicket(), (HomeFragment.getHomeContext() == null ? getContext() : HomeFragment.getHomeContext()));
					// Only a positive run count gives RES_OK. For example, runCnt 0 gives
					// ERR_NOT_FOUND, which sets the mypass flag to false.
					callback.onResult(run.getRunCnt() > 0 ? RES_OK : ERR_NOT_FOUND);
				}else {
					callback.onResult(ERR_DATA_FAIL);
				}
			}

			@Override
			public void onFailure(BaseResultVO error, Throwable throwable) {
				callback.onResult(ERR_NET_FAILED);
			}
		});
	}


	//설문조사 여부(노출여부)
	private void callSurveyData(ApiCallback callback) {
		SmRetrofitData params = new SmRetrofitData();
		params.addParam("fcm_token", fcmToken);

		RetrofitUtils.isGSurvey(params, new RetrofitCallbackListener<ResultMapVO.Data>() {
			@Override
			public void onResponse(Response<ResultMapVO.Data> response) {
				ResultMapVO.Data result = response.body();
				if(result != null && result.isRetError() == false) {
					ResultMapVO resultMapVO = result.getData();
					if(resultMapVO == null) {
						callback.onResult(ERR_DATA_FAIL);
						return;
					}
					// Only the value 1 reports RES_OK. Any other value, for example 0, gives
					// ERR_NOT_FOUND.
					int isGSurvey = resultMapVO.getInt("isGSurvey");
					callback.onResult(isGSurvey == 1 ? RES_OK : ERR_NOT_FOUND);
				}else {
					callback.onResult(ERR_DATA_FAIL);
				}
			}

			@Override
			public void onFailure(BaseResultVO error, Throwable throwable) {
				callback.onResult(ERR_NET_FAILED);
			}
		});
	}



	private void goNetworkStatus() {
		if(!checkNetworkState(activity)) {
			// With no usable network, the step never advances; the dialog's OK button closes the
			// app through finishApp.
			CmDialog.showDialog(activity, R.string.msg_network_err, R.string.btn_ok, 0, (dialog, which) -> finishApp());
			return;
		}
		onNextStep();
	}

	private void goAppServiceStatus() {

		// On the first launch, check_noti is written true before asking, so the prompt is not
		// shown again. Granting turns push on and fetches a token; denying turns push off and
		// loads init data without one. Later launches follow the stored push_alarm value. Every
		// path ends in callInitData.
		if(!SpConfig.getInstance().readCheck_noti()) {
			//노티 처음이면...
			SpConfig.getInstance().writeCheck_noti(true);

			TedPermission.create()
				.setPermissionListener(new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						SpConfig.getInstance().writePush_alarm(true);
						initFirebaseMessage();
					}

					@Override
					public void onPermissionDenied(List<String> deniedPermissions) {
						SpConfig.getInstance().writePush_alarm(false);
						callInitData();
					}
				})
				.setPermissions("android.permission.POST_NOTIFICATIONS")
				.check();

		} else {
			//허가 여부 판단
			if(SpConfig.getInstance().readPush_alarm()) {
				//동의하고 푸시 등록
				initFirebaseMessage();

			} else {
				//동의하지 않음
				callInitData();
			}
		}
		//다음 단계는 콜백에서...
	}



	/**
	 * The version and permission steps have no checks and advance at once.
	 */
	private void goAppVersionCheck() {
		onNextStep();
	}



	private void goAppPermissionCheck() {
		onNextStep();
	}



	private void goAppAutoLogin() {
		// Auto-login is tried only if CommonData already holds a non-empty JWT. On failure it sets
		// dialog_login, fires a logout without waiting for it, and advances either way.
		if(ComStr.isNotEmpty(CommonData.getJwtToken())) {
			callAutoLogin( result -> {
				if (result == RES_OK) {
					SpConfig.getInstance().writeDialog_login(false);
				} else {
					SpConfig.getInstance().writeDialog_login(true);
					callApiLogout(getContext());	//자동로그인 실패하면... 로그아웃 처리. 반환값은 처리하지 않음
				}
				onNextStep();
			});
		}else {
			onNextStep();
		}
	}


	private void goAppRunPassCheck() {
		// The result only sets the mypass flag. Startup continues even after data or network
		// errors, as it does in the survey and popup steps below.
		callRunPassCount( result -> {
			if (result == RES_OK) {
				SpConfig.getInstance().writeActivity_mypass(true);
			} else {
				SpConfig.getInstance().writeActivity_mypass(false);
			}
			onNextStep();
		});
	}



	private void goAppSurveyCheck() {
		callSurveyData(result -> {
			if (result == RES_OK) {
				SpConfig.getInstance().writeActivity_survey(true);
			} else {
				SpConfig.getInstance().writeActivity_survey(false);
			}
			onNextStep();
		});
	}



	private void goAppPopupList() {
		callApiPopupList( result -> {
			if (result == RES_OK) {
				SpConfig.getInstance().writeDialog_popup(true);
			} else {
				SpConfig.getInstance().writeDialog_popup(false);
			}
			onNextStep();
		});
	}



	/**
	 * After starting MainActivity, finishApp empties the queue and closes this screen.
	 */
	private void goHomeOrMain() {

		// Push payload extras are passed to MainActivity, the body under "messageBody" as a
		// notification's tap gives it. Missing extras are sent as null.
		System.out.println(">>>>>[PUSH-SplashActivity] kind:"+getIntent().getStringExtra("kind"));
		System.out.println(">>>>>[PUSH-SplashActivity] title:"+getIntent().getStringExtra("title"));
		System.out.println(">>>>>[PUSH-SplashActivity] message:"+getIntent().getStringExtra("message"));

		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("kind",getIntent().getStringExtra("kind"));
		intent.putExtra("title",getIntent().getStringExtra("title"));
		intent.putExtra("messageBody",getIntent().getStringExtra("message"));
		startActivity(intent);

		finishApp();
	}



	/**
	 * To add a step, it needs an enum constant, an add call here and a case in onNextStep. The
	 * position of its add call sets when it runs.
	 */
	public void startCheck() {
		tasks.add(JobState.CKS_NETWORK_STATUS);
		tasks.add(JobState.CKS_APP_SERVICE_STATUS);
		tasks.add(JobState.CKS_APP_VERSION_CHECK);
		tasks.add(JobState.CKS_APP_PERMISSION_CHECK);
		tasks.add(JobState.CKS_APP_AUTO_LOGIN);
		tasks.add(JobState.CKS_APP_PASS_CHECK);
		tasks.add(JobState.CKS_APP_SURVEY_CHECK);
		tasks.add(JobState.CKS_APP_POPUP_LIST);
		tasks.add(JobState.CKS_GO_MAIN);

		onNextStep();
	}



	public void onNextStep() {
		// Stops callbacks that arrive after the activity is finishing from starting any more
		// steps.
		if(activity.getBaseContext() == null || activity.isFinishing()) {
			Log.e(TAG, ">>> onNextStep() - activity is null.");
			return;
		}
		if(tasks.size() <= 0) {
			return;
		}

		// Removes the head of the queue. Every step must end in onNextStep or startup stalls; for
		// example, CKS_APP_SERVICE_STATUS depends on callInitData to do this.
		final JobState state = tasks.remove(0);


		System.out.println(">>> onNextStep() - state: " + state);


		switch (state) {
			case CKS_NETWORK_STATUS:
				goNetworkStatus();		//네트웍 상태 판독(데이터망-wifi)
				break;

			case CKS_APP_SERVICE_STATUS:
				goAppServiceStatus();	//서비스 상태
				break;

			case CKS_APP_VERSION_CHECK:
				goAppVersionCheck();	//버전
				break;

			case CKS_APP_PERMISSION_CHECK:
				goAppPermissionCheck();
				break;
						
			case CKS_APP_AUTO_LOGIN:
				goAppAutoLogin();
				break;
						
			case CKS_APP_PASS_CHECK:
				goAppRunPassCheck();
				break;

			case CKS_APP_SURVEY_CHECK:
				goAppSurveyCheck();
				break;

			case CKS_APP_POPUP_LIST:
				goAppPopupList();
				break;

			case CKS_GO_MAIN:
				goHomeOrMain();
				break;
		}
	}

}
