// Stand-in for Firebase's instance-id client, which gets its token only from Google Play
// services: it makes the token itself and hands it out through the real Tasks.
package com.google.firebase.iid

import com.google.android.gms.tasks.Tasks

class InstanceIdResult(val token: String)

class FirebaseInstanceId {
    val instanceId get() = Tasks.forResult(InstanceIdResult(token))

    companion object {
        private val token = java.util.UUID.randomUUID().toString()
        fun getInstance() = FirebaseInstanceId()
    }
}
