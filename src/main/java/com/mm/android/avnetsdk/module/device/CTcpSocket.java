/*
 * TCP client for one device connection. It splits the received byte stream into packets, each a
 * 32-byte header plus a body, and passes every complete packet to COperateData. Before that,
 * dealSpecialPacket records login and registration replies in m_registerAck and signals
 * m_registerEvent for a thread waiting on registration. connectWithRetry builds a socket and
 * connects it with retries. setOperateData must be called before data arrives, or packets are
 * dropped after the special-packet check.
 */
package com.mm.android.avnetsdk.module.device;

import android.util.Log;

import com.mm.android.avnetsdk.CManager;
import com.mm.android.avnetsdk.utilty.Event;
import com.mm.android.avnetsdk.utilty.ParseVersionSix;
import com.mm.android.tplayer.ITPListener;
import com.mm.android.tplayer.TPTCPClient;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CTcpSocket extends TPTCPClient implements ITPListener {
    private COperateData m_operateData = null;
    /**
     * A login reply shorter than this updates the register ack; longer 0xB0 packets do not.
     */
    private static final int LOGINLIMITLEN = 200;

    public Event m_registerEvent = new Event(false);
    /**
     * Only bytes 8 (registration result) and 9 (copied from the login reply) are written here.
     */
    public byte[] m_registerAck = new byte[64];
    public int m_nRegisterLen = 0;

    public int m_connectID = 0;
    public CDevice m_device = null;
    public int m_channel = 0;

    public CDevice getDevice() {
        return m_device;
    }

    public void setDevice(CDevice device) {
        m_device = device;
    }

    public int getConnectID() {
        return m_connectID;
    }

    public void setConnectID(int nConnectID) {
        m_connectID = nConnectID;
    }

    public CTcpSocket() {
        super.setListener(this);
    }

    public void setOperateData(COperateData operateData) {
        m_operateData = operateData;
    }

    /**
     * Returns the number of trailing bytes not yet consumed because they hold an incomplete
     * packet, or 0 when a bad length discards the rest.
     */
    @Override
    public int onData(int nConnId, byte[] buffer, int nLen) {
        //缓存buffer要转换成ByteBuffer，方便读取int等数据，buffer.getint貌似没有ByteBuffer方便
        //读取的流水包数据都是小端模式
        int nUnDealLen = nLen;
        int nDealLen = 0;
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        while (nUnDealLen>=32)
        {
            ((Buffer) byteBuffer).position(nDealLen);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The little-endian body length at byte 4 plus the 32-byte header gives the packet
            // size, so 100 gives 132. Sizes below 32 (negative lengths) or larger than the buffer
            // are treated as corrupt.
            int nPacketLen = byteBuffer.getInt( nDealLen + 4) + 32;

            //过滤错误数据
            if (nPacketLen < 32 || nPacketLen > buffer.length){
                Log.d("channel","totalLen "+nPacketLen);
                nUnDealLen = 0;
                break;
            }

            //不够一包则继续接收
            if (nUnDealLen < nPacketLen){
                // A partial packet stops the loop; nUnDealLen still counts its bytes.
                break;
            }
            dealSpecialPacket(buffer, nDealLen, nPacketLen);

            if(m_operateData != null){
                m_operateData.processPacket(buffer, nDealLen, nPacketLen,m_channel);
            }
            nDealLen += nPacketLen;
            nUnDealLen = nLen - nDealLen;
        }

        return nUnDealLen;
    }

    private void dealSpecialPacket(byte[] pbuf, int offset, int nLen)
    {
        //判定登录包
        if ((byte)0xB0 == pbuf[offset] && nLen >= 32 && nLen < LOGINLIMITLEN)
        {
            m_registerAck[9] = pbuf[offset + 9];
        }
        else if ((byte)0xF1 == pbuf[offset] && nLen < 64) {
            synchronized (m_registerEvent) {
                // notify is called while holding the same object's monitor, as Object.notify
                // requires.
                m_registerEvent.setEvent();
                m_registerEvent.notify();
            }
        }
        else if ((byte)0xF4 == pbuf[offset] && nLen > 32){
            String strContent = null;
            try {
                strContent = new String(pbuf,offset,nLen,"ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (strContent.indexOf("Dahua.Device.Network.ControlConnection.AckSubChannel") != -1) {
                ParseVersionSix.getInstance().Parse(hashCode(), strContent);
                // The parser state is keyed by this socket's hashCode. FaultCode "OK" sets byte 8
                // to 0; any other value, or none, sets it to 1.
                String result = (String) ParseVersionSix.getInstance().getKeyVaule(hashCode()).get("FaultCode");
                if (result != null&&result.equals("OK")) {
                    m_registerAck[8] = 0;
                }
                else {
                    m_registerAck[8] = 1;
                }
                synchronized (m_registerEvent) {
                    m_registerEvent.setEvent();
                    m_registerEvent.notify();
                }
            }
        }
    }

    @Override
    public int onSendDataAck(int nConnId, int nId) {
        return 0;
    }

    @Override
    public int onDisconnect(int nConnId) {
        if(m_device != null){
            // Passes the disconnect to the device, if one is attached.
            m_device.onDisConnect();
        }
        return 0;
    }

    @Override
    public int onReconnect(int nConnId) {
        return 0;
    }

    public static CTcpSocket connectWithRetry(String strDevIp, int nPort, int nTryCount, int nSpanTime) {
        CTcpSocket tcpSocket = new CTcpSocket();
        while (nTryCount > 0)
        {
            // Each attempt uses the manager's configured connect time, and a failed attempt sleeps
            // nSpanTime ms before the next one. An interrupt restores the thread's flag and
            // returns null. A count of zero, or failure of every attempt, also returns null.
            int nRet = tcpSocket.connect(strDevIp, nPort, CManager.instance().getNetWorkParam().nConnTime);
            if(nRet >= 0)
            {
                break;
            }
            try {
                Thread.sleep(nSpanTime);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            nTryCount--;
        }

        if(nTryCount==0)
            tcpSocket = null;
        return tcpSocket;
    }
}
