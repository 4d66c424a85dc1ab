/*
 * Fetches device, brand and protocol lists from the server on a background thread and inserts any
 * records not yet stored locally. A region list is also requested, but its response is dropped.
 * One shared listener handles every reply and picks a branch from the request's `what` tag: 1
 * devices, 2 brands, 3 protocols, 5 protocol file downloads, 6 codes. A new protocol triggers a
 * download of its XML file into the protocol config directory. Its database row is written only in
 * the tag-5 callback, once that download has finished. updateCode is public but is not among the
 * calls made from onStart.
 */
package cn.velviren.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.velviren.data.FilePathHelper;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.sql.SqlHelper;
import cn.velviren.data.sql.model.Brand;
import cn.velviren.data.sql.model.Code;
import cn.velviren.data.sql.model.Device;
import cn.velviren.data.sql.model.Protocol;
import cn.velviren.util.net.Http;
import cn.velviren.util.net.HttpParameter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpdateService extends Service {

    private static final String TAG = "UpdateService";

    /**
     * Returned from onBind so that callers in the same process can reach this instance through
     * LocalBinder.getService.
     */
    private IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "onStart");
        super.onStart(intent, startId);
        // Each onStart call creates a new thread and issues all four requests again, so repeated
        // starts repeat the fetches.
        Thread thread = new Thread() {
            public void run() {
            	updateDevices();
            	updateBrands();
            	updateProtocols();
                updateRegion();
            }
        };
        thread.start();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags) {
        Log.i(TAG, "onStartCommand");
        return Service.START_STICKY;
    }
    
    private final Http.NetActionListener listener = new Http.NetActionListener() {

		@Override
		public void onNetProgressChanged(float progress, HttpParameter parm) {
		}

		@Override
		public void onNetFinished(String response, HttpParameter parameter) {
			// The tag is set by whichever method built the request, so a new request type needs
			// both a distinct `what` value and a matching case here.
			switch (parameter.what) {
			case 1: 
				try {
					List<Device> devices = Device.jsonToObject(response);
					// Existing rows are skipped rather than updated. Each missing record is
					// inserted as its own one-element subList. For example, if three devices
					// arrive and only the middle did exists, indices 2 and 0 are inserted, in that
					// order.
					for (int i = devices.size() - 1; i >= 0 ; i--) {
						Device device = Device.getDevice(devices.get(i).did);
						if (device == null) {
							SqlHelper.insertToDb(devices.subList(i, i+1));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					List<Brand> brands = Brand.jsonToObject(response);
					for (int i = brands.size() - 1; i >= 0 ; i--) {
						// Same rule as devices, keyed on bid.
						Brand brand = Brand.getBrand(brands.get(i).bid);
						if (brand == null) {
							SqlHelper.insertToDb(brands.subList(i, i+1));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3://get protocol.
				try {
					List<Protocol> protocols = Protocol.jsonToObject(response);
					for (int i = protocols.size() - 1; i >= 0 ; i--) {
						Protocol protocol = Protocol.getProtocol(protocols.get(i).pid);
						if (protocol == null) {
							// The protocol name from the response becomes part of a file path. A
							// name containing path segments such as "../" could resolve outside
							// the protocol directory, so such entries are logged and skipped with
							// continue, and the rest of the list is still processed.
							String protocolDir = FilePathHelper.getAbsDirOf(GlobalVar.CONF_PROTOCOL_DIR);
							String protocolFile = protocolDir + "/" + protocols.get(i).name + ".xml";
							if (!isInsideDir(protocolDir, protocolFile)) {
								Log.e(TAG, "invalid protocol name: " + protocols.get(i).name);
								continue;
							}
							// The destination path travels in arg2 and the Protocol object in
							// arg3, so that case 5 can store the row once the file is on disk.
							HttpParameter parm = new HttpParameter();
							parm.url = protocols.get(i).path;
							parm.what = 5;
							parm.listener = listener;
							parm.arg2 = protocolFile;
							parm.arg3 = protocols.get(i);
							Http http = new Http(parm);
							http.downloadToFile();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case  5://download protocol.
				Protocol protocol = (Protocol)parameter.arg3;
				// The server path from the JSON is replaced by the local file name, so a protocol
				// named "abc" is stored with path "abc.xml".
				protocol.path = protocol.name + ".xml";
				List<Protocol> ps = new ArrayList<Protocol>();
				ps.add(protocol);
				try {
					SqlHelper.insertToDb(ps);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 6: //update Code
				try {
					// Unlike the other lists, codes are inserted as a whole with no existence
					// check.
					List<Code> codesList = Code.jsonToObject(response);
					SqlHelper.insertToDb(codesList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The tag-4 region response lands here and is not stored.
			default:
				break;
			}
		}

		@Override
		public void onNetError(String response, HttpParameter parameter) {
			// Failures are only logged with the request URL, and nothing retries the request.
			Log.e("NET_ERROR", parameter.url);
		}
	};
	
	public void updateDevices() {
		HttpParameter parm = new HttpParameter();
		parm.url = GlobalVar.WEB_ROOT + "get_deviceAll";
		parm.what = 1;
		parm.listener = listener;
		Http http = new Http(parm);
		http.get();
	}
	
	public void updateBrands() {
		HttpParameter parm = new HttpParameter();
		parm.url = GlobalVar.WEB_ROOT + "get_brandAll";
		parm.what = 2;
		parm.listener = listener;
		Http http = new Http(parm);
		http.get();
	}
	
	public void updateProtocols() {
		HttpParameter parm = new HttpParameter();
		parm.url = GlobalVar.WEB_ROOT + "get_protocolAll";
		parm.what = 3;
		parm.listener = listener;
		Http http = new Http(parm);
		http.get();
	}
	
	public void updateRegion() {
		HttpParameter parm = new HttpParameter();
		parm.url = GlobalVar.WEB_ROOT + "get_regionsAll";
		parm.what = 4;
		parm.listener = listener;
		Http http = new Http(parm);
		http.get();
	}

	public void updateCode() {
		HttpParameter parm = new HttpParameter();
		parm.url = GlobalVar.WEB_ROOT + "get_codeAll";
		parm.what = 6;
		parm.listener = listener;
		Http http = new Http(parm);
		http.get();
	}
	
    /**
     * Both paths are canonicalized, which resolves ".." and symbolic links. The target must then
     * start with the base plus a separator. This rejects a sibling such as "/conf/protocol2/x.xml"
     * against "/conf/protocol", and rejects the base directory itself. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public class LocalBinder extends Binder {
        UpdateService getService() {
            return UpdateService.this;
        }
    }

}
