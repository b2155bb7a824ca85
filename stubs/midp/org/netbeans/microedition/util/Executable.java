// Stand-in for the NetBeans MIDP components' org.netbeans.microedition.util.Executable (no registry
// serves it): the work a SimpleCancellableTask runs.
package org.netbeans.microedition.util;

public interface Executable {

    void execute() throws Exception;
}
