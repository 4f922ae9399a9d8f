package com.db.nascorp.bjva.server;

class TeacherEndpoints {

    static void register(SchoolServer s) {
    }
}
