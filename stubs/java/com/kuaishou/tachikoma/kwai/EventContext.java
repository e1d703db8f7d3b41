// Stand-in for the Kuaishou Tachikoma (TK) runtime's EventContext: the script context a class proxy creates its native objects in; the renderer's code only passes it on.
package com.kuaishou.tachikoma.kwai;

public class EventContext {
}
