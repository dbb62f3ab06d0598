/*
 * Holds the SDK-wide state in one lazily created object: one instance of each function module, the
 * network parameters, and a per-thread last-error map. startup brings up the native layer and
 * starts a background thread that calls allHeartBeat on the device module about every two seconds
 * until cleanup stops it. startup must come before any module is used. cleanup undoes startup so
 * that startup can run again.
 */
package com.mm.android.avnetsdk;

import com.mm.android.avnetsdk.module.accesscontrol.CAccessControlFuncMdl;
import com.mm.android.avnetsdk.module.alarmSubscibe.CAlarmSubscibeFuncMdl;
import com.mm.android.avnetsdk.module.capturePicture.CCaptureFuncMdl;
import com.mm.android.avnetsdk.module.config.CConfigFuncMdl;
import com.mm.android.avnetsdk.module.control.CControlFuncMdl;
import com.mm.android.avnetsdk.module.device.CDeviceFuncMdl;
import com.mm.android.avnetsdk.module.devicesearch.CDeviceSearchMdl;
import com.mm.android.avnetsdk.module.iocontrol.CIOControlFuncMdl;
import com.mm.android.avnetsdk.module.playback.CPlayBackFuncMdl;
import com.mm.android.avnetsdk.module.push.CPushFuncMdl;
import com.mm.android.avnetsdk.module.realplay.CRealPlayFuncMdl;
import com.mm.android.avnetsdk.module.remotedevice.CRemoteDeviceFuncMdl;
import com.mm.android.avnetsdk.module.sysOperation.CsysOperationFuncMdl;
import com.mm.android.avnetsdk.module.sysinfo.CSysInfoMdl;
import com.mm.android.avnetsdk.module.talk.CTalkFuncMdl;
import com.mm.android.avnetsdk.module.userinfo.CUserInfoFuncMdl;
import com.mm.android.avnetsdk.param.AV_IN_NetParam;
import com.mm.android.tplayer.TPObject;

import java.util.HashMap;

public class CManager implements Runnable {
	/**
	 * Created on the first call to instance() and kept for the life of the process.
	 */
	private static CManager m_instance = null;
	private boolean m_bInit = false;

	/**
	 * Maps a thread id to that thread's most recent error, so threads do not see each other's
	 * codes.
	 */
	private HashMap<Long, Integer> m_lastErrorMap = new HashMap<Long, Integer>();
	private volatile boolean m_bExit = false;
	private Thread m_driveThread = null;


	private CRealPlayFuncMdl m_realplayMdl = new CRealPlayFuncMdl();
	private CPlayBackFuncMdl m_playbackMdl = new CPlayBackFuncMdl();
	private CTalkFuncMdl m_talkMdl = new CTalkFuncMdl();
	private CDeviceFuncMdl m_deviceMdl = new CDeviceFuncMdl();
	private CConfigFuncMdl m_configMdl = new CConfigFuncMdl();
	private CControlFuncMdl m_ctrlMdl = new CControlFuncMdl();
	private CPushFuncMdl m_pushMdl = new CPushFuncMdl();
	private CSysInfoMdl m_sysInfoMdl = new CSysInfoMdl();
	private CUserInfoFuncMdl m_userInfoMdl = new CUserInfoFuncMdl();
	private CIOControlFuncMdl m_ioConMdl = new CIOControlFuncMdl();
	private CAlarmSubscibeFuncMdl m_alarmMdl = new CAlarmSubscibeFuncMdl();
	private CCaptureFuncMdl m_captureMdl = new CCaptureFuncMdl();
	private LogicControler logicControler = new LogicControler();
	private CDeviceSearchMdl m_deviceSearchMdl = new CDeviceSearchMdl();
	private CsysOperationFuncMdl m_sysCsysOperationFuncMdl = new CsysOperationFuncMdl();
	private CAccessControlFuncMdl m_accessControl = new CAccessControlFuncMdl();
	private CRemoteDeviceFuncMdl m_remoteDeviceMdl = new CRemoteDeviceFuncMdl();
	
	private AV_IN_NetParam m_netParam = new AV_IN_NetParam();

	/**
	 * The first call builds the manager, and with it every module. Later calls return that same
	 * object.
	 */
	public static CManager instance() {
		if (m_instance == null) {
			m_instance = new CManager();
		}
		return m_instance;
	}

	public boolean getInit() {
		return m_bInit;
	}

	/**
	 * Returns true only on the change from uninitialised to initialised. If the manager is already
	 * initialised, or TPObject.startup returns a negative value, it returns false and leaves the
	 * state unchanged.
	 */
	public boolean startup() 
	{
		if (!m_bInit) 
		{
			int nRet = TPObject.startup(1);
			if (nRet >= 0) 
			{
				// cleanup always drops its Thread, so a new one is made: a started Thread cannot be
				// started again.
				m_bExit = false;
				if (m_driveThread == null)
				{
					m_driveThread = new Thread(this);
				}
				m_driveThread.start();
				m_bInit = true;
				return true;
			} 
			else 
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * Does nothing unless initialised. The native layer is cleaned up before the thread is told to
	 * stop. The join can therefore wait for up to one 2000 ms sleep plus one allHeartBeat call. If
	 * the join is interrupted, the stack trace is printed and the fields are still cleared.
	 */
	public void cleanup() {
		if (m_bInit) 
		{

			TPObject.cleanup();
			// startup sets m_bExit back to false for its new thread.
			m_bExit = true;
			try 
			{
				m_driveThread.join();
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			m_driveThread = null;

			m_bInit = false;
		}
	}

	/**
	 * Synchronized together with getLastError because both use the same map. A second set on the
	 * same thread overwrites the first, so only the latest code is kept.
	 */
	public synchronized void setLastError(int nErr) 
	{
		m_lastErrorMap.put(new Long(Thread.currentThread().getId()),
				new Integer(nErr));
	}

	/**
	 * Reads once. If a thread sets AV_Invalid_Handle and then calls this twice, the first call
	 * returns that code and the second returns 0.
	 */
	public synchronized int getLastError()
	{
		Integer ret = 0;
		Long threadID = Thread.currentThread().getId();

		if (m_lastErrorMap.containsKey(threadID)) 
		{
			ret = m_lastErrorMap.get(threadID);
			m_lastErrorMap.remove(threadID);
		}

		return ret;
	}

	public CRealPlayFuncMdl getReaplayMdl() {
		return m_realplayMdl;
	}

	public CPlayBackFuncMdl getPlaybakMdl() {
		return m_playbackMdl;
	}

	public CTalkFuncMdl getTalkMdl() {
		return m_talkMdl;
	}

	public CDeviceFuncMdl getDeviceMdl() {
		return m_deviceMdl;
	}

	public CConfigFuncMdl getConfigMdl() {
		return m_configMdl;
	}

	public CPushFuncMdl getPushMdl() {
		return m_pushMdl;
	}
	
	public CControlFuncMdl getCtrlMdl() {
		return m_ctrlMdl;
	}
	
	public CSysInfoMdl getSysInfoMdl() {
		return m_sysInfoMdl;
	}
	
	public CUserInfoFuncMdl getUserInfoMdl() {
		return m_userInfoMdl;
	}
	
	public CIOControlFuncMdl getIOCtrMdl() {
		return m_ioConMdl;
	}
	
	public CAlarmSubscibeFuncMdl getAlarmMdl() {
		return m_alarmMdl;
	}
	
	public CCaptureFuncMdl getCaptureMdl() {
		return m_captureMdl;
	}
	
	public CDeviceSearchMdl getDeviceSearchMdl(){
        return m_deviceSearchMdl;
    }
	
	public CAccessControlFuncMdl getAccessControlMdl(){
	        return m_accessControl;
	}
	
	public CRemoteDeviceFuncMdl getRemoteDeviceFuncMdl(){
		return m_remoteDeviceMdl;
	}	
	
	/**
	 * Keeps the caller's object itself, so later changes the caller makes to it show up through
	 * getNetWorkParam. Always returns 0.
	 */
	public int setNetWorkParam(AV_IN_NetParam netParam)
	{
		m_netParam = netParam;
		return 0;
	}
	
	public CsysOperationFuncMdl getSysCsysOperationFuncMdl(){
	        return m_sysCsysOperationFuncMdl;
	}
	
	public AV_IN_NetParam getNetWorkParam()
	{
		return m_netParam;
	}

	public void setLogicControler(LogicControler logicControler) {
		this.logicControler = logicControler;
	}
	public LogicControler getLogicControler(){
		return logicControler;
	}


	/**
	 * Each loop sleeps before it beats, so the first heartbeat comes about 2 s after startup. An
	 * interrupt is only printed, and the loop goes on.
	 */
	@Override
	public void run() {
		// m_bExit is volatile: cleanup writes it from another thread.
		while (!m_bExit) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Runs on the drive thread, not on any caller's thread, so codes it sets through
			// setLastError are keyed to this thread's id.
			m_deviceMdl.allHeartBeat();
		}
	}
}
