/*
 * Speaks navigation prompts aloud. As an AMap navigation listener, it passes the engine's prompt
 * texts, arrival and route-failure events to one shared TextToSpeech engine. getInstance and then
 * init must run before anything is heard, since playText stays silent until init has created the
 * engine. destroy releases the engine and drops the shared instance, so the next getInstance
 * starts fresh.
 */
package com.melvavan.ziyouhui;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;

import java.util.Locale;

/**
 * 导航语音播报：把导航引擎报来的提示文字读出来
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {

	private static TTSController ttsManager;
	private final Context context;
	private TextToSpeech tts;

	private TTSController(Context context) {
		// The application context is kept so the singleton holds no activity; only the first
		// caller's context is ever used.
		this.context = context.getApplicationContext();
	}

	public static synchronized TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController(context);
		}
		return ttsManager;
	}

	public void init() {
		if (tts == null) {
			tts = new TextToSpeech(context, this);
		}
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS && tts != null) {
			// Chinese is set only after a successful init; a failed init leaves the engine's
			// language unchanged.
			tts.setLanguage(Locale.CHINA);
		}
	}

	public void playText(String text) {
		if (tts != null && text != null && text.length() > 0) {
			// QUEUE_ADD places each prompt after those already waiting instead of cutting them
			// off; null or empty text is skipped.
			tts.speak(text, TextToSpeech.QUEUE_ADD, null, "navi");
		}
	}

	public void stop() {
		if (tts != null) {
			tts.stop();
		}
	}

	public void destroy() {
		if (tts != null) {
			tts.shutdown();
			tts = null;
		}
		ttsManager = null;
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		playText(text);
	}

	@Override
	public void onArriveDestination() {
		playText("到达目的地");
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		playText("路线计算失败");
	}

	@Override
	public void onArrivedWayPoint(int index) {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}
}
