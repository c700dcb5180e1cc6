// Replacement for the network library's task worker (not served by any registry here).
package com.xyz.network.task;

public interface Worker {
    void work();
}
