/*
 * A non-cancelable dialog that scans for Bluetooth Low Energy devices and hands the chosen
 * device's name and address to a listener. A scan starts each time the dialog resumes and stops on
 * pause, on cancel, on a row tap, or after a fixed period through a Handler timer; a button
 * toggles it by hand. Results come in on a scanner callback, are posted to the UI thread and kept
 * one per address in the inner list adapter. The mScanning flag drives the button label and
 * progress bar through prepararBoton.
 */
package com.calnevan.asistentevirtual.custom;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calnevan.asistentevirtual.R;
import com.calnevan.asistentevirtual.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class BluetoothDialog extends DialogFragment implements AdapterView.OnItemClickListener{

    private static final String TAG = "BluetoothDialog";
    /**
     * Scan length in milliseconds: 20000 stops each scan after 20 seconds.
     */
    private static final long SCAN_PERIODO = 20000;
    /**
     * Request code sent with the system prompt that asks to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Looked up again at every scan start and reused to stop that scan with the same callback.
     */
    private BluetoothLeScanner mLeScanner = null;
    /**
     * True while a scan is meant to run; prepararBoton and preScanear read it to pick the label
     * and the action.
     */
    private boolean mScanning;
    private Handler mHandler;
    private Button btnScaner;
    private ListView lvDevices;
    private ProgressBar pbScaner;

    private LeDeviceListAdapter mLeDeviceListAdapter;
    private BluetoothDialogListener listener;

    /**
     * listener must be non-null, because onItemClick calls it without a check. The retained
     * instance keeps it across configuration changes.
     */
    public static BluetoothDialog newInstance(BluetoothDialogListener listener) {
        BluetoothDialog fragment = new BluetoothDialog();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener lives only in a field and not in the arguments bundle, so retaining the
        // instance is what keeps it through rotation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bluetooth, container, false);
        // Window features must be requested before the dialog is shown, which is why this runs
        // while the view is created.
        super.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (super.getDialog().getWindow() != null) {
            super.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The user can leave only through the cancel button or by picking a device.
        super.setCancelable(false);

        view.findViewById(R.id.btn_cancelar).setOnClickListener(this::cancelar);
        pbScaner = view.findViewById(R.id.pb_scaner);
        btnScaner = view.findViewById(R.id.btn_scaner);
        lvDevices = view.findViewById(R.id.lv_devices);
        lvDevices.setOnItemClickListener(this);
        btnScaner.setOnClickListener(this::preScanear);

        // Created on the main thread, so the timer's callback runs on the UI thread and may update
        // views.
        mHandler = new Handler();

        // Checks whether BLE is supported on the device.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            dismiss();
        }

        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            dismiss();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closing the old window on a configuration change must not dismiss the retained dialog.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public void show(FragmentManager fm) {
        super.show(fm, "MessageDialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
        // fire an intent to display a dialog asking the user to grant permission to enable it.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        // Initializes list view adapter.
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        lvDevices.setAdapter(mLeDeviceListAdapter);
        scanLeDevice(true);
    }

    @Override
    public void onPause() {
        // onResume starts the scan again.
        scanLeDevice(false);
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Row position i indexes straight into the adapter's current list order.
        final BluetoothDevice device = mLeDeviceListAdapter.getDevice(i).getDevice();
        // The scan is stopped before the choice is reported and the dialog closes.
        mScanning = false;
        if (mLeScanner != null) {
            mLeScanner.stopScan(mScanCallback);
        }
        this.listener.selectedDispositivo(device.getName(), device.getAddress());
        this.dismiss();
    }

    /**
     * Starts (true) or stops (false) a scan and refreshes the button. Each call first clears all
     * pending Handler messages, so only the latest start owns a timer: start at 0 s, stop at 5 s,
     * start again at 8 s, and the timer set at 0 s is gone while the new scan ends at 28 s.
     */
    private void scanLeDevice(final boolean enable) {
        // Drops the timer of an earlier scan, so it cannot stop this one.
        mHandler.removeCallbacksAndMessages(null);
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(() -> {
                mScanning = false;
                if (mLeScanner != null) {
                    mLeScanner.stopScan(mScanCallback);
                }
                prepararBoton();
            }, SCAN_PERIODO);

            mScanning = true;

            mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (mLeScanner != null) {
                mLeScanner.startScan(mScanCallback);
            }
        } else {
            mScanning = false;
            if (mLeScanner != null) {
                mLeScanner.stopScan(mScanCallback);
            }
        }
        prepararBoton();
    }

    private void prepararBoton() {
        if (!mScanning) {
            btnScaner.setText(R.string.action_scan);
            pbScaner.setVisibility(View.GONE);
        } else {
            btnScaner.setText(R.string.action_stop);
            pbScaner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The scanner may call this off the UI thread, so each result is posted with runOnUiThread
     * before the adapter is touched.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            if (result != null) {
                final BluetoothDevice device = result.getDevice();
                if (device != null) {
                    getActivity().runOnUiThread(() -> {
                        // Devices that report no name are never listed, so they can never be
                        // chosen.
                        if (device.getName() != null) {
                            Log.d(TAG, "onScanResult: " + result.toString());
                            mLeDeviceListAdapter.addDevice(result);
                            mLeDeviceListAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    Log.e(TAG, "onScanResult() : Cannot get BluetoothDevice !!!");
                }
            } else {
                Log.e(TAG, "onScanResult() : Cannot get ScanResult !!!");
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // errorCode is one of ScanCallback's SCAN_FAILED constants.
            Log.e(TAG, "onScanFailed() : Error = " + errorCode);
        }
    };

    /**
     * Button toggle: starting a new scan clears the old list first so stale devices disappear;
     * pressing while a scan runs stops it and keeps the current list.
     */
    private void preScanear(View view) {
        if (!mScanning) {
            mLeDeviceListAdapter.clear();
            scanLeDevice(true);
        } else {
            scanLeDevice(false);
        }
    }

    private void cancelar(View view) {
        scanLeDevice(false);
        dismiss();
    }

    // Adapter for holding devices found through scanning.
    private class LeDeviceListAdapter extends BaseAdapter {
        /**
         * Keyed by device address to drop duplicates; mLeDevices is the indexable copy the
         * ListView reads by position.
         */
        private HashMap<String, ScanResult> mapLeDevices;
        private ArrayList<ScanResult> mLeDevices;
        private LayoutInflater mInflater;

        public LeDeviceListAdapter() {
            super();
            mapLeDevices = new HashMap<>();
            mLeDevices = new ArrayList<>();
            mInflater = getLayoutInflater();
        }

        // Keeps one entry per device address, replacing older scan results.
        public void addDevice(ScanResult result) {
            String deviceAddress = result.getDevice().getAddress();
            mapLeDevices.put(deviceAddress, result);
            // Rebuilt from the map's values on every result, so row order follows HashMap
            // iteration and rows can change position between updates.
            mLeDevices = new ArrayList<>(mapLeDevices.values());
        }

        /**
         * Returns the whole scan result, not just the device; callers take getDevice from it.
         */
        public ScanResult getDevice(int position) {
            return mLeDevices.get(position);
        }

        public void clear() {
            mapLeDevices.clear();
            // Both containers are cleared together so the map and the positional list stay in
            // step.
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Derived from the device's hash code, so an item keeps the same id even when rows
            // reorder.
            return mLeDevices.get(i).getDevice().hashCode();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled view when available.
            if (view == null) {
                view = mInflater.inflate(R.layout.listitem_device, null);
            }

            TextView deviceName = view.findViewById(R.id.device_name);
            TextView deviceAddress = view.findViewById(R.id.device_address);

            ScanResult scanResult = mLeDevices.get(i);

            // Second line pairs the address with signal strength; for an RSSI of -67 the text ends
            // in " - dBm: -67".
            String RSSI = scanResult.getDevice().getAddress() + " - dBm: " + scanResult.getRssi();

            deviceName.setText(scanResult.getDevice().getName());
            deviceAddress.setText(RSSI);

            return view;
        }
    }

    /**
     * Implemented by the host to receive the chosen device; it is called once, just before the
     * dialog dismisses.
     */
    public interface BluetoothDialogListener {
        void selectedDispositivo(String name, String address);
    }
}
