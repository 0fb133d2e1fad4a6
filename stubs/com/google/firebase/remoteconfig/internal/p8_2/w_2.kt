// Stand-in for a remote-config fetch response (the SDK's internal type is not served): the fetched settings.
package com.google.firebase.remoteconfig.internal.p8_2

class w_2(val values: Map<String, String>)
