package com.rt.sepay.UI;

import com.rt.sepay.NetworkConnection.Network;

/**
 * The same network check as Network, under the name the complaint fragments and balance lists use.
 */
public class NetworkConnection extends Network {
}
