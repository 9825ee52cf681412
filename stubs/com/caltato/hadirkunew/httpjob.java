// Stand-in for the B4X HttpJob class module: one HTTP request over okhttp3, answered as the "jobdone" event.
package com.caltato.hadirkunew;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    private OkHttpRequest request;
    /**
     * The response is held here in memory; B4X HttpJob writes it to a file in the service's
     * temporary folder, which GetString and GetBitmap read and Release deletes.
     */
    private byte[] body;

    /** The request of a job: headers and content type set here go out with it. */
    public static class OkHttpRequest {
        final okhttp3.Request.Builder builder;
        final byte[] payload;
        String contentType = "application/x-www-form-urlencoded";

        OkHttpRequest(String url, byte[] payload) {
            builder = new okhttp3.Request.Builder().url(url);
            this.payload = payload;
        }

        public void SetHeader(String name, String value) {
            builder.header(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        okhttp3.Request build() {
            if (payload != null)
                builder.post(RequestBody.create(payload, MediaType.get(contentType)));
            return builder.build();
        }
    }

    public String _initialize(BA _ba, String _name, Object _targetmodule) {
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    public String _download(String _link) {
        return submit(new OkHttpRequest(_link, null));
    }

    public String _poststring(String _link, String _text) {
        return submit(new OkHttpRequest(_link, _text.getBytes(StandardCharsets.UTF_8)));
    }

    public OkHttpRequest _getrequest() {
        return request;
    }

    // The caller still sets headers after _download/_poststring, so the request leaves from the next
    // turn of the main looper, and okhttp runs it on its own threads.
    private String submit(OkHttpRequest r) {
        request = r;
        BA.handler.post(() -> httputils2service._httpclient.client.newCall(r.build()).enqueue(new Callback() {
            public void onResponse(Call call, Response response) {
                try (Response res = response) {
                    byte[] b = res.body().bytes();
                    if (res.isSuccessful())
                        done(true, b, "");
                    else
                        done(false, null, b.length > 0 ? new String(b, StandardCharsets.UTF_8) : res.code() + " " + res.message());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            public void onFailure(Call call, IOException e) {
                done(false, null, e.toString());
            }
        }));
        return "";
    }

    private void done(boolean success, byte[] b, String error) {
        BA.handler.post(() -> {
            _success = success;
            body = b;
            _errormessage = error;
            BA.moduleBA(_target).raiseEvent(this, "jobdone", this);
        });
    }

    public String _getstring() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    public CanvasWrapper.BitmapWrapper _getbitmap() {
        CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
        bmp.setObject(android.graphics.BitmapFactory.decodeByteArray(body, 0, body.length));
        return bmp;
    }

    public String _release() {
        body = null;
        return "";
    }
}
