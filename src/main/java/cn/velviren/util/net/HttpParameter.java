package cn.velviren.util.net;

/**
 * One request: its address, a number telling the listener which request answered, the
 * listener, the file a download is saved to (arg2) and an object handed back with it (arg3).
 */
public class HttpParameter {
    public String url;
    public int what;
    public Http.NetActionListener listener;
    public String arg2;
    public Object arg3;
}
