// Stand-in for the HTTP utilities' class module httpjob: posts a string on a worker thread and calls
// the target's JobDone sub back on the UI thread.
package anywheresoftware.b4a.samples.httputils2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class httpjob {
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
private Object _target = null;
private byte[] _reply = null;
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
_jobname = _name;
this._target = _target;
return "";
}
public String  _poststring(final String _link,final String _text) throws Exception{
new Thread(new Runnable() {
public void run() {
boolean ok = false;
String error = "";
try {
HttpURLConnection c = (HttpURLConnection) new URL(_link).openConnection();
c.setDoOutput(true);
OutputStream out = c.getOutputStream();
out.write(_text.getBytes(StandardCharsets.UTF_8));
out.close();
InputStream in = c.getInputStream();
ByteArrayOutputStream reply = new ByteArrayOutputStream();
byte[] buffer = new byte[8192];
for (int n; (n = in.read(buffer)) > 0;) reply.write(buffer, 0, n);
in.close();
_reply = reply.toByteArray();
ok = true;
} catch (Exception e) {
error = e.toString();
}
_done(ok, error);
}
}).start();
return "";
}
private void _done(final boolean ok, final String error) {
new Handler(Looper.getMainLooper()).post(new Runnable() {
public void run() {
_success = ok;
_errormessage = error;
// JobDone is a static sub of a service module (target is its class) or an instance sub of a class
try {
Class<?> c = _target instanceof Class ? (Class<?>) _target : _target.getClass();
c.getMethod("_jobdone", httpjob.class).invoke(_target, httpjob.this);
} catch (java.lang.reflect.InvocationTargetException e) {
throw new RuntimeException(e.getCause());
} catch (Exception e) {
throw new RuntimeException(e);
}
}
});
}
public String  _getstring() throws Exception{
return new String(_reply, StandardCharsets.UTF_8);
}
public String  _release() throws Exception{
_reply = null;
return "";
}
}
