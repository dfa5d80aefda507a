/*
 * Static network helpers for the server dialog: listing this device's non-loopback addresses,
 * checking that the active network is a connected Wi-Fi network, and opening the system Wi-Fi
 * settings.
 */
package org.sytenia.studio.stack.chat;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

public final class NetworkUtils {
	/**
	 * Returns host address strings of the chosen family from every interface; any other type gives
	 * an empty list, and an error while enumerating returns what was gathered so far.
	 */
	public static ArrayList getAddresses(int type) {
		// type: 1=IPv4,2=IPv6
		ArrayList addresses=new ArrayList();
		try {
			Enumeration ifaces=NetworkInterface.getNetworkInterfaces();
			while(ifaces.hasMoreElements()) {
				NetworkInterface iface=(NetworkInterface)ifaces.nextElement();
				Enumeration iaddresses=iface.getInetAddresses();
				while(iaddresses.hasMoreElements()) {
					InetAddress iaddress=(InetAddress)iaddresses.nextElement();
					if(!iaddress.isLoopbackAddress())
						switch(type) {
						case 1:
							// IPv4 gives dotted text such as 192.168.1.5.
							if(iaddress instanceof Inet4Address) addresses.add(iaddress.getHostAddress().toString());
							break;
						case 2:
							// IPv6 text can carry a scope suffix after % for link-local addresses.
							if(iaddress instanceof Inet6Address) addresses.add(iaddress.getHostAddress().toString());
							break;
						}
				}
			}
		}
		catch(Exception e) {
		}
		return addresses;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm==null) return false;
		NetworkInfo info=cm.getActiveNetworkInfo();
		if(info==null) return false;
		if(!info.isConnected()) return false;
		// Only Wi-Fi counts; a connected mobile or Ethernet network returns false.
		return (info.getType()==ConnectivityManager.TYPE_WIFI);
	}
	
	public static boolean openWifiSettings(Context context) {
		try {
			// Falls back to the general settings screen if the Wi-Fi screen cannot be started;
			// false only when both fail.
			context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
		catch(Exception e1) {
			try {
				context.startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
			catch(Exception e2) {
				return false;
			}
		}
		return true;
	}
}
