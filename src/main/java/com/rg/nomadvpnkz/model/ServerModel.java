package com.rg.nomadvpnkz.model;

/**
 * A server of a pool, also the element of the API's server list.
 */
public class ServerModel extends ServerModelBase {
}
