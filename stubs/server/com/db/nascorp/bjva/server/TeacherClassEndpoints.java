package com.db.nascorp.bjva.server;

class TeacherClassEndpoints {

    static void register(SchoolServer s) {
    }
}
