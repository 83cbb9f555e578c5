package com.eldetia.discover.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * Base for a typed key-value store over one SharedPreferences file opened in private mode, plus
 * helpers that build and create folders under external storage named after the same file name.
 */
public abstract class BaseConfig {
	/**
	 * This is static, so a name passed to the second constructor also applies to every instance
	 * created after it.
	 */
	private static String DEF_REG_NAME = "MainApp";
	
	private SharedPreferences m_spref = null;
	private String m_sHomeDir = null;
	private String m_sRegName = null;
	
	public BaseConfig(Context context) {
		m_sRegName = getRegName();
		m_spref = context.getSharedPreferences(m_sRegName, Context.MODE_PRIVATE);
	}
	
	public BaseConfig(Context context, String sRegName) {
		// This overwrites the shared name before the preferences file is opened, so this instance
		// reads and writes the file with the new name.
		DEF_REG_NAME = sRegName;
		m_sRegName = getRegName();
		m_spref = context.getSharedPreferences(m_sRegName, Context.MODE_PRIVATE);
	}
	
	private String getRegName(){
		return DEF_REG_NAME;
	}

	/**
	 * String 타입 값을 읽는다.
	 * 
	 * @param sKey
	 * @return
	 */
	public String loadString(String sKey) {
		return loadString(sKey, "");
	}
	
	public String loadString(String sKey, String sDefRet) {
		// When the key is absent, getString returns sDefRet. If sDefRet is null, null is passed
		// back.
		String sRet = m_spref.getString(sKey, sDefRet);
		if (sRet == null) return sDefRet;
		
		return sRet;
	}
	
  /**
   * integer 타입 값을 읽는다.
   * 
   * @param sKey
   * @return
   */
	public int loadInt(String sKey) {
		return loadInt(sKey, 0);
	}
	
	public int loadInt(String sKey, int nDef) {
		return m_spref.getInt(sKey, nDef);
	}
	
	public int loadInt(String sKey, float nDef) {
		// The cast truncates toward zero, so a default of 2.9f becomes 2.
		return m_spref.getInt(sKey, (int)nDef);
	}
	
  /**
   * float 타입 값을 읽는다.
   * 
   * @param sKey
   * @return
   */
	public  float loadFloat(String sKey){
		return loadFloat(sKey,0);
	}
	
	public  float loadFloat(String sKey , float arg) {
		return m_spref.getFloat(sKey, arg);
	}
	
  /**
   * long 타입 값을 읽는다.
   * 
   * @param sKey
   * @return
   */
	public long loadLong(String sKey) {
		return loadLong(sKey, 0);
	}
	
	public long loadLong(String sKey, long arg) {
		return m_spref.getLong(sKey, arg);
	}
	
  /**
   *boolean 타입 값을 읽는다.
   * 
   * @param sKey
   * @return
   */
	public boolean loadBoolean(String sKey) {
		return loadBoolean(sKey, false);
	}
	
	public boolean loadBoolean(String sKey, boolean bDef) {
		return m_spref.getBoolean(sKey, bDef);
	}
	
  /**
   * String 타입의 데이타 저장 
   * @param sKey
   * @param sValue
   */
	public void saveString(String sKey, String sValue) {
		SharedPreferences.Editor edt = m_spref.edit();
		edt.putString(sKey, sValue);
		// commit writes synchronously and blocks the calling thread until the value is stored. The
		// same applies to every save method below.
		edt.commit();
	}
	
  /**
   * Integer 타입의 데이타 저장 
   * @param sKey
   * @param nValue
   */
	public void saveInt(String sKey, int	nValue) {
		SharedPreferences.Editor edt = m_spref.edit();
		edt.putInt(sKey, nValue);
		edt.commit();
	}
	
  /**
   * float 타입의 데이타 저장 
   * @param sKey
   * @param nValue
   */
	public void saveFloat(String sKey ,  float nValue)
	{
		SharedPreferences.Editor edt = m_spref.edit();
		edt.putFloat(sKey, nValue);
		edt.commit();
	}
	
  /**
   * long 타입의 데이타 저장 
   * @param sKey
   * @param nValue
   */
	public void saveLong(String sKey , long nValue)
	{
		SharedPreferences.Editor edt = m_spref.edit();
		edt.putLong(sKey, nValue);
		edt.commit();
	}
	
  /**
   * boolean 타입의 데이타 저장 
   * @param sKey
   * @param bValue
   */
	public void saveBoolean (String sKey , boolean  bValue) {
		SharedPreferences.Editor edt = m_spref.edit();
		edt.putBoolean(sKey, bValue);
		edt.commit();
	}
	
	/**
	 * 현재 App 이 실행되는 홈 디렉토리 구함
	 * @return
	 */
	public String getHomeDir() {
		// The path is computed once and cached. A later change to the shared name does not move
		// this instance's home folder.
		if (m_sHomeDir == null) {
			m_sHomeDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			// With the default name, this is the external storage root plus "/MainApp".
			m_sHomeDir += "/" + m_sRegName;
			
			File dir = new File(m_sHomeDir);
			if(!dir.exists())	dir.mkdirs();	
	    }
		
		return m_sHomeDir;
	}
	
	
	/**
	 * 홈 디렉토리 아래의 하위 디렉토리 경로를 리턴 
	 * @param concreteStorage
	 * @return
	 */
	public String getAppDir(String concreteStorage) {
		// For example, "Save" gives the home folder plus "/Save". The folder is created on the
		// first call that finds it missing.
		String appDir = getHomeDir() + "/" + concreteStorage;
    	
		// 동작할 디렉토리를 필요시에 생성한다..
		File dir = new File(appDir);
		if(!dir.exists())	dir.mkdirs();	
		return appDir;
	}
	

	
	public String getSaveDir() {
		return getAppDir("Save");
	}
	
	public String getTempDir() {
		return getAppDir("Temp");
	}
	
}
