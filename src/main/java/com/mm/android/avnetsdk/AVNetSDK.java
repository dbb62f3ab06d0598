/*
 * Exposes the SDK as static calls that each go through the single CManager instance to one of its
 * modules: the device module for login and logout, the live-view and playback modules for streams,
 * and the control module for PTZ. AV_Startup must succeed before AV_Login, which checks the init
 * flag itself. Snapshot, audio and record calls pick a module by the handle's runtime class
 * (CRealPlay, CPlayBack or CFilePlayBack). Some failures store a code for the calling thread
 * through CManager.setLastError, and AV_GetLastError reads it back once.
 */
package com.mm.android.avnetsdk;

import com.mm.android.avnetsdk.module.playback.CFilePlayBack;
import com.mm.android.avnetsdk.module.playback.CPlayBack;
import com.mm.android.avnetsdk.module.realplay.CRealPlay;
import com.mm.android.avnetsdk.param.AV_HANDLE;
import com.mm.android.avnetsdk.param.AV_IN_Login;
import com.mm.android.avnetsdk.param.AV_IN_NetParam;
import com.mm.android.avnetsdk.param.AV_IN_PTZ;
import com.mm.android.avnetsdk.param.AV_IN_Pause;
import com.mm.android.avnetsdk.param.AV_IN_PlayBackByFile;
import com.mm.android.avnetsdk.param.AV_IN_PlayBackByTime;
import com.mm.android.avnetsdk.param.AV_IN_RealPlay;
import com.mm.android.avnetsdk.param.AV_IN_Seek;
import com.mm.android.avnetsdk.param.AV_IN_StartRecord;
import com.mm.android.avnetsdk.param.AV_Login_ErrorCode;
import com.mm.android.avnetsdk.param.AV_OUT_Login;
import com.mm.android.avnetsdk.param.AV_OUT_PTZ;
import com.mm.android.avnetsdk.param.AV_OUT_Pause;
import com.mm.android.avnetsdk.param.AV_OUT_PlayBackByFile;
import com.mm.android.avnetsdk.param.AV_OUT_PlayBackByTime;
import com.mm.android.avnetsdk.param.AV_OUT_RealPlay;
import com.mm.android.avnetsdk.param.AV_OUT_Seek;
import com.mm.android.avnetsdk.param.AV_OUT_StartRecord;
import com.mm.android.avplaysdk.AVPlaySDK;

public class AVNetSDK 
{
	/**
	 * AV_OK is 0. As Java ints, AV_Error is -1 and AV_Error_Unknow is -2.
	 */
	public final static int AV_OK = 0;
	public final static int AV_Error = 0xffffffff;

	public final static int AV_Error_Unknow = 0xfffffffe;

	/**
	 * Sets the sign bit on a small code, so AV_EC(1) is 0x80000001 and AV_EC(200) is 0x800000C8.
	 * Every code built here is a negative int and never equals AV_OK.
	 */
	private final static int AV_EC(int ErrorCode)
	{
		return 0x80000000 | ErrorCode;
	}

	public final static int AV_Invalid_Handle = AV_EC(1);
	public final static int AV_Illegal_Param = AV_EC(2);
	public final static int AV_Unsupport_Error = AV_EC(3);
	public final static int AV_Init_Error = AV_EC(4);
	public final static int AV_Unit_Error = AV_EC(5);
	public final static int AV_Network_Error = AV_EC(6);
	public final static int AV_Connect_Error = AV_EC(7);
	public final static int AV_NET_WAIT_TIMEOUT = AV_EC(8);
	public final static int AV_NO_Record = AV_EC(9);
	public final static int AV_NO_PERMISSION = AV_EC(10);
	public final static int AV_CAN_NOT_SET_NOW = AV_EC(11);
	public final static int AV_DEV_DISCONNECT = AV_EC(12);
	public final static int AV_DEV_HAVE_LOGOUT = AV_EC(13);
	public final static int AV_ALARM_OUT_NULL = AV_EC(14);
	public final static int AV_ALARM_NOT_SUPPORT = AV_EC(15);

	public final static int AV_ReturnData_Error = AV_EC(200);
	public final static int AV_GetSession_Error = AV_EC(201);
	public final static int AV_OUT_OF_MEMORY = AV_EC(202);

	/**
	 * A null package name skips the player startup, but the manager startup still runs. Returns
	 * false when the manager is already started or its native startup fails.
	 */
	public final static boolean AV_Startup(String strAppPackage)
	{
		if(strAppPackage != null)
		{
			AVPlaySDK.startup(strAppPackage);
		}
		return CManager.instance().startup();
	}
	
	public final static void AV_Cleanup()
	{
		CManager.instance().cleanup();
	}
	
	public final static boolean AV_SDKInit()
	{
		return CManager.instance().getInit();
	}
	
	public final static int AV_SetNetworkParam(AV_IN_NetParam refInParam)
	{
		return CManager.instance().setNetWorkParam(refInParam);
	}

	/**
	 * refOutParam must be non-null. Without a prior successful AV_Startup, it gets AV_Login_Error
	 * and null is returned without reaching the device module.
	 */
	public final static AV_HANDLE AV_Login(AV_IN_Login refInParam, AV_OUT_Login refOutParam)
	{
		if (!CManager.instance().getInit())
		{
			refOutParam.emErrorCode = AV_Login_ErrorCode.AV_Login_Error;
			return null;
		}
		return CManager.instance().getDeviceMdl().login(refInParam, refOutParam);
	}

	public static final void AV_Logout(AV_HANDLE lLoginID)
	{
		CManager.instance().getDeviceMdl().logout(lLoginID);
	}
	
	public static final int AV_GetSDKVersion()
	{
		return 0x01110000;
	}
	
	/**
	 * Reads and clears the calling thread's stored code. Returns 0 (AV_OK) when this thread has
	 * set nothing since its last read.
	 */
	public static final int AV_GetLastError()
	{
		return CManager.instance().getLastError();
	}
	
	public static final AV_HANDLE AV_RealPlay(AV_HANDLE hLoginID, AV_IN_RealPlay refInParam, AV_OUT_RealPlay refOutParam)
	{
		return CManager.instance().getReaplayMdl().startRealPlay(hLoginID, refInParam, refOutParam);
	}

	public static final boolean AV_StopRealPlay(AV_HANDLE hRealHandle)
	{
		return CManager.instance().getReaplayMdl().stopRealPlay(hRealHandle);
	}
	
	/**
	 * A null handle records AV_Invalid_Handle. Handles of any other class return false without
	 * recording a code.
	 */
	public static final boolean AV_SnapPicture(AV_HANDLE handle, String FileName, int nQuality)
	{
		if ( handle == null)
		{
			CManager.instance().setLastError(AV_Invalid_Handle);
			return false;
		}
		
		if ( handle instanceof CRealPlay)
		{
			return CManager.instance().getReaplayMdl().snapPicture(handle, FileName, nQuality);
		}
		else if ( handle instanceof CPlayBack || handle instanceof CFilePlayBack )
		{
			return CManager.instance().getPlaybakMdl().snapPicture(handle, FileName, nQuality);
		}
		else
		{
			return false;
		}
	}

	public final static boolean AV_ControlPTZ(AV_HANDLE hLoginID, AV_IN_PTZ pInParam, AV_OUT_PTZ outParam)
	{
		return CManager.instance().getCtrlMdl().ControlPTZ(hLoginID, pInParam, outParam);
	}
	
	/**
	 * CPlayBack is tested before CRealPlay and CFilePlayBack. Both a null handle and an
	 * unrecognised handle class record AV_Illegal_Param, not AV_Invalid_Handle as in the snapshot
	 * and record calls.
	 */
	public final static boolean AV_OpenAudio(AV_HANDLE handle)
	{
		boolean retValue = false;

		if (handle == null) 
		{
			CManager.instance().setLastError(AV_Illegal_Param);
			return retValue;
		}

		if (handle instanceof CPlayBack) 
		{
			CPlayBack playbackFunc = (CPlayBack) handle;
			retValue = playbackFunc.openAudio();			
		}
		else if(handle instanceof CRealPlay)
		{
			CRealPlay realPlayFunc = (CRealPlay) handle;
			retValue = realPlayFunc.openAudio();			
		}
		else if(handle instanceof CFilePlayBack)
		{
			CFilePlayBack filePlayBack = (CFilePlayBack) handle;
			retValue = filePlayBack.openAudio();
		}
		else
		{
			CManager.instance().setLastError(AV_Illegal_Param);
		}
		
		return retValue;
	}
	
	/**
	 * Uses the same dispatch and error codes as AV_OpenAudio, but calls closeAudio on the matched
	 * handle.
	 */
	public final static boolean AV_CloseAudio(AV_HANDLE handle)
	{
		boolean retValue = false;
		
		if (handle == null) 
		{
			CManager.instance().setLastError(AV_Illegal_Param);
			return retValue;
		}
		
		if (handle instanceof CPlayBack) 
		{
			CPlayBack playbackFunc = (CPlayBack) handle;
			retValue = playbackFunc.closeAudio();			
		}
		else if(handle instanceof CRealPlay)
		{
			CRealPlay realPlayFunc = (CRealPlay) handle;
			retValue = realPlayFunc.closeAudio();			
		}
		else if(handle instanceof CFilePlayBack)
		{
			CFilePlayBack filePlayBack = (CFilePlayBack) handle;
			retValue = filePlayBack.closeAudio();
		}
		else
		{
			CManager.instance().setLastError(AV_Illegal_Param);
		}
		
		return retValue;
	}
	
	/**
	 * Time-based playback is tied to a login handle, while file playback passes only its parameter
	 * objects to the playback module.
	 */
	public final static AV_HANDLE AV_PlayBackByTime(AV_HANDLE hLoginID, AV_IN_PlayBackByTime refInParam, AV_OUT_PlayBackByTime refOutParam)
	{
		return CManager.instance().getPlaybakMdl().AV_PlayBackByTime(hLoginID,refInParam,refOutParam);
	}

	public final static AV_HANDLE AV_PlayBackByFile(AV_IN_PlayBackByFile refInParam, AV_OUT_PlayBackByFile refOutParam)
	{
		return CManager.instance().getPlaybakMdl().AV_PlayBackByFile(refInParam, refOutParam);
	}
	
	public final static void AV_StopPlayBack(AV_HANDLE hPlayBackHandle)
	{
		CManager.instance().getPlaybakMdl().AV_StopPlayBack(hPlayBackHandle);
	}

	public final static void AV_SetPlayOneFrameMode(AV_HANDLE hPlayBackHandle, boolean bPlayOneFrame)
	{
		CManager.instance().getPlaybakMdl().AV_SetPlayOneFrameMode(hPlayBackHandle, bPlayOneFrame);
	}

	public final static void AV_PlayOneFrame(AV_HANDLE hPlayBackHandle)
	{
		CManager.instance().getPlaybakMdl().AV_PlayOneFrame(hPlayBackHandle);
	}

	public final static boolean AV_SetPlaySpeed(AV_HANDLE hPlayBackHandle, int nMultiSpeed)
	{
		return CManager.instance().getPlaybakMdl().AV_SetPlaySpeed(hPlayBackHandle, nMultiSpeed);
	}
	
	public final static int AV_getPlaySpeed(AV_HANDLE hPlayBackHandle)
	{
		return CManager.instance().getPlaybakMdl().AV_getPlaySpeed(hPlayBackHandle);
	}

	public final static int AV_SeekPlayBack(AV_HANDLE hPlayBackHandle, AV_IN_Seek refInParam, AV_OUT_Seek pOutParam)
	{
		return CManager.instance().getPlaybakMdl().AV_SeekPlayBack(hPlayBackHandle,refInParam,pOutParam);
	}

	public final static boolean AV_PausePlayBack(AV_HANDLE hPlayBackHandle, AV_IN_Pause refInParam, AV_OUT_Pause refpOutParam)
	{
		return CManager.instance().getPlaybakMdl().AV_PausePlayBack(hPlayBackHandle, refInParam, refpOutParam);
	}

	/**
	 * Only live-view handles go to the live-view module, and only CPlayBack or CFilePlayBack
	 * handles go to the playback module. A null handle records AV_Invalid_Handle, and any other
	 * class returns false without recording a code.
	 */
	public final static boolean AV_StartRecord(AV_HANDLE handle, 
			AV_IN_StartRecord inPara, AV_OUT_StartRecord outPara)
	{
		boolean retValue = false;

		if (handle == null) 
		{
			CManager.instance().setLastError(AV_Invalid_Handle);
			return retValue;
		}

		if ( handle instanceof CRealPlay )
		{
			retValue = CManager.instance().getReaplayMdl().startRecord(handle, inPara, outPara);
		}
		else
		{
			if (handle instanceof CPlayBack || handle instanceof CFilePlayBack) 
			{
				retValue = CManager.instance().getPlaybakMdl().startRecord(handle, inPara, outPara);
			}
			else
			{
				return false;
			}
		}

		return retValue;
	}
	
	/**
	 * Uses the same routing as AV_StartRecord, so stop a recording with the same handle that
	 * started it.
	 */
	public final static boolean AV_StopRecord(AV_HANDLE hHandle)
	{
		boolean retValue = false;
		
		if (hHandle == null) 
		{
			CManager.instance().setLastError(AV_Invalid_Handle);
			return retValue;
		}

		if ( hHandle instanceof CRealPlay )
		{
			retValue = CManager.instance().getReaplayMdl().stopRecord(hHandle);
		}
		else
		{
			if (hHandle instanceof CPlayBack || hHandle instanceof CFilePlayBack) 
			{
				retValue = CManager.instance().getPlaybakMdl().stopRecord(hHandle);
			}
			else
			{
				return false;
			}
		}
		return retValue;
	}
}
