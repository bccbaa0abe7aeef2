package com.elnezo.cuebiqsdk.utils;

import com.google.gson.Gson;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * Shared JSON converter and IP address checks.
 */
public class Utils {

    public static final Gson GSON = new Gson();

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static final Pattern IPV6_CHARS = Pattern.compile("^[0-9a-fA-F:.]+$");

    /**
     * @return whether the text is a dotted IPv4 address, e.g. "192.168.0.1"
     */
    public static boolean isIPv4(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    /**
     * @return whether the text is an IPv6 address, e.g. "2001:db8::1"; only literals are parsed, no
     * name is looked up
     */
    public static boolean isIPv6(String address) {
        if (address == null || address.indexOf(':') < 0 || !IPV6_CHARS.matcher(address).matches()) {
            return false;
        }
        try {
            return InetAddress.getByName(address) instanceof Inet6Address;
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
