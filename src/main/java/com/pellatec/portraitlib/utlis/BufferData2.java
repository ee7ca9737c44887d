/*
 * Fixed 3 MiB ring buffer of bytes for reassembling received data. Append writes at m_nWritePos
 * and wraps to index 0, while the read methods copy from m_nPosition and advance it, so the held
 * data runs from m_nPosition up to m_nWritePos. Equal indices mean empty, and one slot is always
 * left free so a full buffer never looks empty. Find, GetAt, peekData and toByteArray inspect data
 * without consuming it. Read, getData, Delete and ReadLine consume from the front. No method takes
 * a lock.
 */
package com.pellatec.portraitlib.utlis;

/**
 * 收到数据报之后，用于重组数据块的封装类
 */
public class BufferData2 {
    private static final String TAG = "BufferData";

    /**
     * 环形缓冲区最大容量
     */
    private static final int MAX = 1024 * 1024 * 3;

    //缓冲区指针
    private byte[] m_pBase;
    //循环缓冲区头指针
    private int m_nPosition;
    //循环缓冲区尾指针
    private int m_nWritePos;



    public BufferData2() {
        m_pBase = new byte[MAX];
        m_nPosition = 0;
        m_nWritePos = 0;
    }

    /**
     * 重新申请内存（清空当前缓冲区）
     * @return int
     */
    private int ReAllocateBuffer() {
        ClearBuffer();
        return 0;
    }

    //打印调试信息
    private void dump(String msg) {
        int nLeaveLen = GetBufferLeaveLen();
        int nLen = GetBufferLen();
    }

    /**
     * 把数据放入缓冲区中
     *
     * @param vData 数据内容
     * @param vLen  数据长度
     * @return true：放入成功；false：放入失败
     */
    public Boolean Append(byte[] vData, int vLen) {
        // 检测剩余空间
        if (vLen > GetBufferLeaveLen()) {
            // 不够且无法调整则返回 false
            return false;
        }
        // 获得尾指针到首
        int nLen = MAX - m_nWritePos;
        // Wrap case: with the write index at MAX - 8 and 20 bytes, 8 bytes go to the end of the
        // array and 12 to its start, and the write index becomes 12.
        if ((vLen) > nLen) {
            // 获得两部分的长度
            int n1 = nLen;
            int n2 = vLen - nLen;
            System.arraycopy(vData, 0, m_pBase, m_nWritePos, n1);
            System.arraycopy(vData, n1, m_pBase, 0, n2);

            m_nWritePos = (vLen) - (MAX - m_nWritePos);
        } else {
            System.arraycopy(vData, 0, m_pBase, m_nWritePos, vLen);
            m_nWritePos += (vLen);
            // 如果超过最大长度
            if (m_nWritePos >= MAX) {
                m_nWritePos -= MAX;
            }
        }
        return true;
    }

    /**
     * 删除所有数据
     */
    public void ClearBuffer() {
        m_nWritePos = m_nPosition = 0;
    }

    /**
     * 删除指定缓冲区指定长度的数据
     *
     * @param vLen 指定长度
     * @return 删除的长度；长度超过现有数据时清空缓冲区并返回0
     */
    public int Delete(int vLen) {
        // 检测剩余空间
        if (vLen > GetBufferLen()) {
            m_nWritePos = m_nPosition = 0;
            return 0;
        }
        // Deleting exactly the held length makes both indices equal, which means empty, without
        // resetting them to 0.
        m_nPosition += vLen;
        if (m_nPosition >= MAX) {
            m_nPosition -= MAX;
        }
        return vLen;
    }

    /**
     * 在内部缓冲区中查找指定字符串的位置
     *
     * @param v    字符串
     * @param vPos 起始查找位置
     * @return 位置，如果没有则返回-1
     */
    public int Find(byte v, int vPos) {
        for (int i = vPos; i < GetBufferLen(); i++) {
            // The returned index is relative to the read position, so pos + 1 is the number of
            // bytes through that match, as ReadLine uses it.
            int pos = i + m_nPosition;
            if (pos >= MAX) pos -= MAX;
            if (m_pBase[pos] == v) return i;
        }
        return -1;
    }

    /**
     * 在内部缓冲区中查找指定字符串的位置
     *
     * @param v 字符串
     * @return 位置，如果没有则返回-1
     */
    public int Find(byte v) {
        return Find(v, 0);
    }

    /**
     * 获取指定位置的字符
     *
     * @param vIndex 指定的位置
     * @return 字节数组中的字节值
     */
    public byte GetAt(int vIndex) {
        // Out-of-range indices return 0, which looks the same as a stored zero byte; check
        // GetBufferLen first when that matters.
        if (vIndex < 0 || vIndex >= GetBufferLen())
            return 0;
        int pos = m_nPosition + vIndex;
        if (pos >= MAX) pos -= MAX;
        return m_pBase[pos];
    }

    //获取剩余空间
    public int GetBufferLeaveLen() {
        // For example, with 100 bytes held, MAX - 101 bytes are free.
        return MAX - 1 - GetBufferLen();
    }

    /**
     * 获取缓冲区长度
     *
     * @return 缓冲区中数据的长度
     */
    public int GetBufferLen() {
        // When the write index has wrapped behind the read index, say read at 100 and write at 40,
        // the data runs to the end of the array and resumes at 0, giving MAX - 60 bytes.
        if (m_nWritePos >= m_nPosition)
            return m_nWritePos - m_nPosition;
        else
            return MAX - (m_nPosition - m_nWritePos);
    }

    /**
     * 获取缓冲区数据内容，并删除缓冲数据
     *
     * @param vBuffer 数据缓冲区
     * @param vLen    长度
     * @return 实际长度
     */
    public int Read(byte[] vBuffer, int vLen) {
        // Requests beyond the held data are cut down to it; vBuffer must hold at least the
        // resulting length.
        if (vLen >= GetBufferLen()) vLen = GetBufferLen();
        // 数据可能跨越缓冲区边界
        int nFirst = MAX - this.m_nPosition;
        if (vLen > nFirst) {
            System.arraycopy(m_pBase, this.m_nPosition, vBuffer, 0, nFirst);
            System.arraycopy(m_pBase, 0, vBuffer, nFirst, vLen - nFirst);
            this.m_nPosition = vLen - nFirst;
        } else {
            System.arraycopy(m_pBase, this.m_nPosition, vBuffer, 0, vLen);
            this.m_nPosition += vLen;
            if (this.m_nPosition >= MAX) {
                this.m_nPosition -= MAX;
            }
        }
        return vLen;
    }

    /**
     * 获取缓冲区 数据内容，重头开始
     *
     * @param b 数据缓冲区
     * @return 是否成功获取到数据
     */
    public boolean getData(byte[] b) {
        int vLen = b.length;

        // Needs at least b.length bytes held and then consumes exactly that many; nothing is
        // consumed on failure.
        if (vLen > GetBufferLen()) {
            dump("peekData");
            return false;
        }
        // 获得尾指针到首
        int nLen = MAX - m_nPosition;
        // 获得两部分的长度
        int n1 = 0;
        int n2 = 0;
        if ((vLen) > nLen) {
            n1 = nLen;
            n2 = vLen - nLen;
            System.arraycopy(m_pBase, this.m_nPosition, b, 0, n1);
            System.arraycopy(m_pBase, 0, b, MAX - this.m_nPosition, n2);
            this.m_nPosition = (vLen) - (MAX - this.m_nPosition);
        } else {
            System.arraycopy(m_pBase, this.m_nPosition, b, 0, (vLen));
            this.m_nPosition += (vLen);
            // 如果超过最大长度
            if (this.m_nPosition >= MAX) {
                this.m_nPosition -= MAX;
            }
        }
        return true;
    }

    /**
     * 获取缓冲区 数据内容（不删除）
     *
     * @param vBuffer 数据缓冲区
     * @param vLen    数据长度
     * @param vPos    偏移量
     * @return 是否成功获取到数据
     */
    public boolean peekData(byte[] vBuffer, int vLen, int vPos) {
        // Fails without copying unless vPos + vLen bytes are held; the read position never moves.
        if (vLen + vPos > GetBufferLen()) {
            dump("peekData");
            return false;
        }
        int pos = m_nPosition + vPos;
        if (pos > MAX) {
            pos -= MAX;
        }

        int p = MAX - pos;
        if (vLen > p) {
            System.arraycopy(m_pBase, pos, vBuffer, 0, p);
            System.arraycopy(m_pBase, 0, vBuffer, p, vLen - p);
        } else {
            System.arraycopy(m_pBase, pos, vBuffer, 0, vLen);
        }
        return true;
    }

    public byte[] toByteArray() {
        int dataLength = GetBufferLen();
        byte[] byteArray = new byte[dataLength];

        // 复制数据到新数组
        if (dataLength > 0) {
            // Returns a new copy of the held bytes in order and leaves the buffer unchanged; an
            // empty buffer gives a zero-length array.
            if (m_nPosition + dataLength <= MAX) {
                System.arraycopy(m_pBase, m_nPosition, byteArray, 0, dataLength);
            } else {
                // 数据跨越缓冲区边界，需要分两部分复制
                int firstPartLength = MAX - m_nPosition;
                System.arraycopy(m_pBase, m_nPosition, byteArray, 0, firstPartLength);
                System.arraycopy(m_pBase, 0, byteArray, firstPartLength, dataLength - firstPartLength);
            }
        }
        return byteArray;
    }


    /**
     * 取一行数据（回车换行）
     *
     * @return 一行数据
     */
    public String ReadLine() {
        // 20000 bytes matches the longest line that ReadLine(byte[]) accepts.
        byte[] buf = new byte[20000];
        int nLen = ReadLine(buf);
        if (nLen < 0) return null;
        if (nLen == 0) return "";
        // Decodes with the platform's default charset.
        return new String(buf, 0, nLen);
    }

    /**
     * 取一行数据（回车换行）
     *
     * @return 长度
     */
    public int ReadLine(byte[] buf) {
        if (GetBufferLen() <= 0)
            return -1;
        // 查找换行符
        int pos = Find((byte) 10);
        // 查找回车符
        if (pos == -1) pos = Find((byte) 13);
        // A line feed is looked for first, and a carriage return only when no line feed is held.
        // Without either, or with the terminator at offset 20000 or beyond, the method returns -1
        // and consumes nothing.
        if (pos == -1 || pos >= 20000) return -1;
        // Consumes the line together with its terminator. For "AB\r\n", 4 bytes are read, the
        // carriage return at index 2 is zeroed and 2 is returned, so the caller sees "AB".
        Read(buf, pos + 1);
        // 去掉最后的 '\r'
        if (pos > 0 && buf[pos - 1] == 13) {
            buf[pos] = 0;
            pos--;
        }
        // 去掉最后的 '\n'
        buf[pos] = 0;
        return pos;
    }
}
