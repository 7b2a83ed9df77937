/*
 * An empty package-private class with no members, state or behavior.
 */
package com.valralio.client;

class PlaceholderClient {
}
