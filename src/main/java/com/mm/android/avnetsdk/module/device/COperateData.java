/*
 * Routes each packet from a device connection to the code waiting for it. addOperate stores
 * pending one-shot requests, keyed by operation type or, for sequence-numbered requests, by
 * sequence ID. processPacket chooses an op type from the first byte of the packet, and for some
 * commands from a sub-type at byte 8. It then removes the matching pending operate and gives it a
 * copy of the packet. Streaming consumers stay registered and receive data directly: real-play,
 * playback and capture keyed by channel, plus one talk handler and one GPS handler. onDisConnect
 * passes a disconnect on to the streams and to talk.
 */
package com.mm.android.avnetsdk.module.device;

import android.util.Log;

import com.mm.android.avnetsdk.module.alarmSubscibe.CGpsSubscibe;
import com.mm.android.avnetsdk.module.capturePicture.CCapture;
import com.mm.android.avnetsdk.module.playback.CPlayBack;
import com.mm.android.avnetsdk.module.realplay.CRealPlay;
import com.mm.android.avnetsdk.module.talk.CTalk;
import com.mm.android.avnetsdk.operate.COperate;
import com.mm.android.avnetsdk.operate.CSequenceOperate;
import com.mm.android.avnetsdk.operate.OpType;
import com.mm.android.avnetsdk.param.IAV_NotifyProcess;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class COperateData {
    /**
     * Holds one pending operate per type, so adding a second of the same type replaces the first,
     * and a response serves only the one stored at that moment.
     */
    private Map<OpType, COperate> m_mapCmdOp = new HashMap<OpType, COperate>();
    /**
     * Pending sequence operates, keyed by the ID the response carries back; an entry is removed
     * when its reply is matched.
     */
    private Map<Integer, COperate> m_mapSequenceOp = new HashMap<Integer, COperate>();
    private Map<Integer, CRealPlay> m_mapRealPlay = new HashMap<Integer, CRealPlay>();
    private Map<Integer, CPlayBack> m_mapPlayBack = new HashMap<Integer, CPlayBack>();
    private Map<Integer, CCapture> m_mapCapture = new HashMap<Integer, CCapture>();
    private CTalk 				m_talk = null;
    private CGpsSubscibe        m_gps = null;
	private IAV_NotifyProcess		m_NotifyProcess = null;
    private CDevice				m_device = null;

    /**
     * NULL ops are dropped. Sequence ops must be CSequenceOperate instances or the cast throws.
     * Each break inside a synchronized block leaves the switch, so a sequence op never falls
     * through into the type map.
     */
    public void addOperate(COperate op)
    {
        OpType opType = op.getOpType();
        switch (opType)
        {
            //不存在忽略，不加入map
            case NULL:
                break;
            case F4_F5_F6_SEQUENCE:
            {
                synchronized (m_mapSequenceOp)
                {
                    CSequenceOperate seqOp = (CSequenceOperate)op;
                    int nSequenceID = seqOp.getSequenceID();
                    m_mapSequenceOp.put(nSequenceID, op);
                    break;
                }
            }
            default:
            {
                synchronized (m_mapCmdOp)
                {
                    m_mapCmdOp.put(op.getOpType(), op);
                    break;
                }
            }
        }
    }

    /**
     * The packet is copied into recvBuf so handlers keep their own bytes after the caller's buffer
     * is reused. Packets sent straight to a stream leave opType as NULL, and since addOperate
     * never stores NULL, the later lookup finds nothing for them.
     */
    public void processPacket(byte[] pbuf, int offset, int nLen, int channel) {
        byte[] recvBuf = new byte[nLen];
        System.arraycopy(pbuf, offset, recvBuf, 0, nLen);
        OpType opType = OpType.NULL;

        byte cmd = pbuf[offset];
        switch (cmd) {
            case (byte) 0xB0: {
                opType = OpType.REQ_LOGIN;
                break;
            }
            case (byte) 0xB4: {
                // Byte 8 picks the sub-type; a sub-type not listed here leaves opType NULL and the
                // reply is not handed to any operate.
                byte nSubType = pbuf[offset + 8];
                switch (nSubType) {
                    case (byte) 0x01:
                        opType = OpType.REQ_SI_DEVICE_ATTR;
                        break;
                    case (byte) 0x02:
                        opType = OpType.REQ_SI_DEVICE_DISK;
                        break;
                    case (byte) 0x04:
                        opType = OpType.REQ_SI_VIDEO_PROPERTY;
                        break;
                    case (byte) 0x07:
                        opType = OpType.REQ_SI_DEVICE_ID;
                        break;
                    case (byte) 0x08:
                        opType = OpType.REQ_SI_DEVICE_VERSION;
                        break;
                    case (byte) 0x0A:
                        opType = OpType.REQ_SI_AUDIO_TALK_FORMAT;
                        break;
                    case (byte) 0x19:
                        opType = OpType.REQ_SI_DEVICE_PICTURE;
                        break;
                    case (byte) 0x1A:
                        opType = OpType.REQ_SI_DEVICE_FUN_LIST;
                        break;
                    case (byte) 0x20:
                        opType = OpType.REQ_SI_FRONT_CAPTURE;
                        break;
                }
                break;
            }
            case (byte) 0x83: {
                opType = OpType.REQ_MEDIA_ABILITY;
                break;
            }
            case (byte) 0xB3: {
                opType = OpType.REQ_CFG_GET_ENCODE;
                break;
            }
            case (byte) 0xB6: {
                opType = OpType.REQ_SEARCH_RECORD;
                break;
            }
            case (byte) 0xBB: {
                // From protocol version 6 up, the channel comes from the socket's own channel plus
                // one; older versions carry it in byte 8. Either way the map key is one lower:
                // socket channel 2 gives nChannelID 3 and key 2, and byte 8 equal to 1 gives key
                // 0. m_device must be set before such packets arrive.
                int nChannelID = 0;
                if(m_device.getDevInfo().protocol_version>=6){
                    nChannelID = (channel + 1);
                }else{
                    nChannelID =(pbuf[offset + 8]) & 0xFF;
                }
                CPlayBack playback = m_mapPlayBack.get(nChannelID - 1);
                if (playback != null) {
                    // Reads little-endian ints at bytes 4 and 15 of the copy. If the first is 0 or
                    // the second equals 0x12, playback gets OnEvent(0, null) instead of data.
                    ByteBuffer byteBuf = ByteBuffer.wrap(recvBuf, 0, nLen);
                    byteBuf.order(ByteOrder.LITTLE_ENDIAN);
                    int nRet1 = byteBuf.getInt(4);
                    int nRet2 = byteBuf.getInt(15);
                    if (nRet1 == 0 || nRet2 == 0x12) {
                        playback.OnEvent(0, null);
                    } else {
                        playback.onData(recvBuf, nLen);
                    }
                }
                break;
            }
            case (byte) 0xBC: {
                // The channel key uses byte 2 as the high byte and byte 8 as the low byte, so 0x01
                // and 0x03 give 259. Byte 24 equal to 0x0A sends the packet to capture; any other
                // value sends it to real-play.
                int nChannelID = ((pbuf[offset + 2] & 0xFF) << 8) + (pbuf[offset + 8] & 0xFF);
                if (pbuf[offset + 24] == 0x0A) {
                    CCapture capture = m_mapCapture.get(nChannelID);
                    if (capture != null) {
                        capture.onData(recvBuf, nLen);
                    }
                } else {
                    CRealPlay realplay = m_mapRealPlay.get(nChannelID);
                    if (realplay != null) {
                        realplay.onData(recvBuf, nLen);
                    }
                }
                break;
            }
            case (byte) 0x69: {
                if (m_gps != null) {
                    // GPS data is forwarded only when byte 8 is 2, byte 16 is 0 and there is a
                    // body after the 32-byte header; offset 32 passes just the body.
                    if (pbuf[offset + 8] == 2 && nLen > 32) {
                        if (pbuf[offset + 16] == 0) {
                            m_gps.onData(recvBuf, 32, nLen - 32);
                        }
                    }
                }

                break;
            }
            case (byte) 0xC1:{
                opType = OpType.REQ_CFG_SET;
                break;
            }
            case (byte) 0xB8: {
                opType = OpType.REQ_CFG_GET_CHANNEL_NAME;
                break;
            }
            case (byte) 0xE3: {
                opType = OpType.REQ_ALARM_SEARCH;
                break;
            }

            case (byte) 0xB5: {
                // The same command maps to different ops by length. A packet longer than the
                // 32-byte header chooses by sub-type 1 or 9; a header-only packet maps only
                // sub-type 0x0A.
                if (nLen > 32) {
                    byte nSubType = pbuf[offset + 8];
                    switch (nSubType) {
                        case 01:
                            Log.d("permission","get AuthList data");
                            opType = OpType.REQ_UA_AUTH_LIST;
                            break;
                        case 0x09:
                            Log.d("permission","get UserAccount data");
                            opType = OpType.REQ_UA_USER_ACCOUNT;
                            break;
                    }
                }else{
                    byte nSubType = pbuf[offset + 8];
                    switch (nSubType) {
                        case 0x0A:
                            opType = OpType.REQ_UA_USER_MODIFYPW;
                            break;
                    }
                }
                break;
            }
            case (byte) 0xF5: {
                opType = OpType.F4_F5_F6_SEQUENCE;
                break;
            }
            case (byte) 0xF6: {
                opType = OpType.F4_F5_F6_SEQUENCE;
                break;
            }
            case (byte) 0xF4: {
                String strContent = null;
				try {
					// The body after the header is decoded as ISO-8859-1, which maps every byte to
					// one char. Either control-connection text marks a passive control op; any
					// other text is treated as a sequence reply.
					strContent = new String(pbuf, offset + 32, nLen - 32, "ISO-8859-1");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

                if (strContent.indexOf("Dahua.Device.Network.ControlConnection.AckSubChannel") != -1) {
                        opType = OpType.EXT_Dahua_Device_Network_ControlConnection_Passive;
                } 
                else if(strContent.contains("Dahua.Device.Network.ControlConnection.Passive")){
                    opType = OpType.EXT_Dahua_Device_Network_ControlConnection_Passive;
                }
                else{
                    opType = OpType.F4_F5_F6_SEQUENCE;
                }
                break;
            }
            case (byte) 0xC0: {
                opType = OpType.REQ_AUDIO_TALK;
                break;
            }
            case 0x1d:
                // Talk audio is passed without its 32-byte header, and is dropped when no talk
                // handler is set.
                if (m_talk != null) {
                    m_talk.onData(recvBuf, 32, nLen - 32);
                }
                break;
        }

        COperate operate = null;
        if (opType == OpType.F4_F5_F6_SEQUENCE) {
            // Stays 0 when no ID can be read, so only an operate registered under sequence ID 0
            // would match.
            int nSequenceIdInResp = 0;
            if (cmd == (byte) 0xF5 || cmd == (byte) 0xF6) {
                ByteBuffer byteBuf = ByteBuffer.wrap(pbuf, offset, nLen);
                byteBuf.order(ByteOrder.LITTLE_ENDIAN);
                // An absolute get indexes the whole backing array, so offset + 8 reads the
                // little-endian int at byte 8 of this packet.
                nSequenceIdInResp = byteBuf.getInt(offset + 8);

                String str = null;
                try {
                    str = new String(pbuf, offset + 32, nLen - 32, "utf-8");
                    Log.d("F6 Response:",str);
                    // A JSON body whose method is client.notifyCallState sends params.state.State
                    // to the notify listener, together with talk and device. Encoding and JSON
                    // errors are only printed, and the sequence lookup below still runs.
                    JSONObject jsonObject = new JSONObject(str);
                    if(jsonObject.has("method")){
                        String strCmd = jsonObject.getString("method");
                        if(strCmd!=null&&strCmd.equals("client.notifyCallState")){
                            JSONObject jsonObjectParams = jsonObject.getJSONObject("params");
                            JSONObject jsonObjectState = jsonObjectParams.getJSONObject("state");
                            String strState = jsonObjectState.getString("State");
							if (m_NotifyProcess != null)
								m_NotifyProcess.onNotify(m_talk,strState, m_device);
                        }
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            } else if (cmd == (byte) 0xF4) {
                String strContent = null;
				try {
					strContent = new String(pbuf, offset + 32, nLen - 32, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// For 0xF4 the ID is the text after the first colon of the first CRLF-separated
				// line, so "Seq:42" gives 42. A non-numeric value is printed and leaves 0.
				String[] strContentHeaderTmp = strContent.split("\r\n");
				String[] nSquenceTmp = strContentHeaderTmp[0].split(":");
                if (nSquenceTmp.length > 1) {
                    try {
                        nSequenceIdInResp = Integer.parseInt(nSquenceTmp[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Get and remove happen under one lock, so a reply reaches its operate once even when
            // packets arrive on several threads.
            synchronized (m_mapSequenceOp) {
                if (m_mapSequenceOp.containsKey(nSequenceIdInResp)) {
                    operate = m_mapSequenceOp.get(nSequenceIdInResp);
                    m_mapSequenceOp.remove(nSequenceIdInResp);
                }
            }
        } else {
            //根据类型取出对应的operate进行处理
            synchronized (m_mapCmdOp) {
                //取出一个去除一个
                if (m_mapCmdOp.containsKey(opType)) {
                    operate = m_mapCmdOp.get(opType);
                    m_mapCmdOp.remove(opType);
                }
            }

        }
        // process runs on the receiving thread, after the map locks have been released.
        if (operate != null) {
            operate.setRecvBuf(recvBuf, nLen);
            operate.process();
        }
    }

    public void setTalk(CTalk talk){
           m_talk = talk;
    }

    public void removeTalk(){
           m_talk = null;
    }

    public void setGps(CGpsSubscibe gps){
        m_gps = gps;
    }

    public void addPlayback(CPlayBack playback) {
        if (m_mapPlayBack == null) {
            return;
        }
        synchronized (m_mapPlayBack) {
            // Keyed by channel ID, so a second stream on the same channel replaces the first.
            // removePlayback removes whatever is stored under that channel.
            m_mapPlayBack.put(playback.getChannelID(), playback);
        }
    }

    public void removePlayback(CPlayBack playback) {
        if (m_mapPlayBack == null) {
            return;
        }
        synchronized (m_mapPlayBack) {
            m_mapPlayBack.remove(playback.getChannelID());
        }
    }

    public CPlayBack getPlayback(int nChannelID) {
        return m_mapPlayBack.get(nChannelID);
    }

    public void addRealplay(CRealPlay realplay) {
        if (m_mapRealPlay == null) {
            return;
        }
        synchronized (m_mapRealPlay) {
            // Same channel-keyed replacement as playback; the 0xBC branch reads this map by the
            // combined channel key.
            m_mapRealPlay.put(realplay.getChannelID(), realplay);
        }
    }

    public void removeRealplay(CRealPlay realplay) {
        if (m_mapRealPlay == null) {
            return;
        }
        synchronized (m_mapRealPlay) {
            m_mapRealPlay.remove(realplay.getChannelID());
        }
    }

    public CRealPlay getRealplay(int nChannelID) {
        return m_mapRealPlay.get(nChannelID);
    }

    public void addCapture(CCapture capture) {
        if (m_mapCapture == null) {
            return;
        }
        synchronized (m_mapCapture) {
            // Capture entries are matched by the same key as real-play and are chosen when byte 24
            // of a 0xBC packet is 0x0A.
            m_mapCapture.put(capture.getChannelId(), capture);
        }
    }

    public void removeCapture(CCapture capture) {
        if (m_mapCapture == null) {
            return;
        }
        synchronized (m_mapCapture) {
            m_mapCapture.remove(capture.getChannelId());
        }
    }

    public CCapture getCapture(int nChannelId) {
        return m_mapCapture.get(nChannelId);
    }
    
    /**
     * Notifies each registered real-play and playback stream and the talk handler; the maps are
     * not cleared, so the streams remain registered afterwards.
     */
    public void onDisConnect(){
    	if(m_mapRealPlay != null){
	        synchronized (m_mapRealPlay) {
	            Iterator iter = m_mapRealPlay.keySet().iterator();
	            while(iter.hasNext()){
	            Object key = iter.next();
	            CRealPlay realPlay=m_mapRealPlay.get(key);
	            realPlay.onDisConnect();
	            }
	        }
    	}
        
    	if(m_mapPlayBack != null){
	        synchronized (m_mapPlayBack) {
				Iterator iter = m_mapPlayBack.keySet().iterator();
				while(iter.hasNext()){
					Object key = iter.next();
					CPlayBack playBack = m_mapPlayBack.get(key);
					playBack.onDisConnect();
				}
	        }
    	}
    	if(m_talk != null){
            synchronized (m_talk) {
            	m_talk.onDisConnect();
            }
        }
    }
    
    public void setNotifyListener(CDevice device, IAV_NotifyProcess listener){
    	// The device is passed back to the listener on call-state notifications and is also read
    	// for its protocol version in the playback branch.
    	m_device = device;
    	m_NotifyProcess = listener;
    }

    public void setDevice(CDevice device) { m_device = device; }
}
